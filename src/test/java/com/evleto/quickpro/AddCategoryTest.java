/*
 * Runs the add-category form end to end against the ShopServer. A complete entry is saved under
 * the signed-in supplier only. After that success, a submission with only a description is first
 * stopped for the missing photo, then, once a photo is given, refused by the server, and the form
 * keeps what was entered. The cancel button empties the text fields.
 */
package com.evleto.quickpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddCategoryTest extends AppTest {

    /**
     * Writes an 8x8 PNG to the cache directory and returns its file Uri as the result of the
     * chooser's second item, the gallery.
     */
    private void pickFromGallery() throws IOException {
        File picture = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        choosePhoto(1, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void addsACategoryForTheSupplierAndRefusesOneWithoutName() throws Exception {
        startApp();
        open(R.id.action_add_category);
        EditText name = view(R.id.register_name);
        // In this form, register_email is the description field.
        EditText description = view(R.id.register_email);
        name.setText("Boissons");
        description.setText("Sucrées");
        pickFromGallery();
        view(R.id.register_sign_btn).performClick();

        // The dialog appears only after the server answers, so the test polls for it.
        await("the success dialog", () -> dialogTitle().equals("Felicitation"));
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().<android.widget.TextView>findViewById(R.id.message).getText()
                .toString().contains("CREATION CATEGORIE effectué"));
        // Reads back through the REST endpoint of supplier 42 to show that the category was stored
        // with both fields.
        String held = call("GET", "api/quicksre/" + SUPPLIER + "/v2/category", null);
        assertTrue(held, held.contains("\"nom\":\"Boissons\"") && held.contains("\"description\":\"Sucrées\""));
        // The same category must not appear under another supplier.
        assertFalse(call("GET", "api/quicksre/7/v2/category", null).contains("Boissons"));

        description.setText("sans nom");
        view(R.id.register_sign_btn).performClick();
        // Asserted right after the click with no wait, so the photo check has to run before any
        // request is made.
        assertEquals("Veuillez choisir une photo !", ShadowToast.getTextOfLatestToast());
        pickFromGallery();
        view(R.id.register_sign_btn).performClick();
        await("the refusal", () -> "Echec CREATION CATEGORIE !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(call("GET", "api/quicksre/" + SUPPLIER + "/v2/category", null).contains("sans nom"));
        // A refused submission leaves the typed description and the chosen photo in place.
        assertEquals("sans nom", description.getText().toString());
        assertTrue(this.<ImageView>view(R.id.ivImage).getDrawable() instanceof BitmapDrawable);

        name.setText("Savons");
        description.setText("Lessive");
        // annuler_sign_btn empties both text fields.
        view(R.id.annuler_sign_btn).performClick();
        assertEquals("", name.getText().toString());
        assertEquals("", description.getText().toString());
    }
}
