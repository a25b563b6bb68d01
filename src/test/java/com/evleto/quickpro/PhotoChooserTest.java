/*
 * Checks that the photo button on each form opens a chooser titled "Ajout Photo!" with three
 * items. The first item starts a camera capture, and the second starts a chooser wrapping a
 * GET_CONTENT for images. Each of these picks also requests the read-storage permission.
 */
package com.evleto.quickpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PhotoChooserTest extends AppTest {

    @Test
    public void eachFormOffersCameraAndGallery() {
        startApp();
        open(R.id.action_add_category);
        offersCameraAndGallery();
        back();
        open(R.id.action_add_product);
        offersCameraAndGallery();
    }

    private void offersCameraAndGallery() {
        // Only the first two items are picked.
        for (int item = 0; item < 2; item++) {
            view(R.id.selected_dbo_btnx).performClick();
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Ajout Photo!", shadowOf(chooser).getTitle().toString());
            assertArrayEquals(new CharSequence[]{"Prendre Photo", "Choisir dans la Galerie", "Annuler"},
                    shadowOf(chooser).getItems());
            shadowOf(chooser).clickOnItem(item);
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (item == 0) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            } else {
                // The gallery request arrives wrapped in a chooser, and the real request sits
                // under EXTRA_INTENT.
                Intent picker = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
                assertEquals("image/*", picker.getType());
            }
            // The activity's last recorded permission request must be read storage after each
            // pick.
            assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        }
    }
}
