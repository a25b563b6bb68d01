/*
 * Drives the add-product form. The category spinner lists only the signed-in supplier's categories
 * as "id name". A submission missing the currency, category or photo is stopped with a toast. A
 * complete one is stored and read back through the PHP endpoint with its currency. A later
 * submission that the server refuses shows the failure dialog and leaves the form filled in.
 */
package com.evleto.quickpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddProductTest extends AppTest {

    /**
     * Chooser item 0 is the camera, and the result carries the bitmap in the "data" extra, as a
     * camera thumbnail result does.
     */
    private Bitmap takePhoto() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        choosePhoto(0, new Intent().putExtra("data", photo));
        return photo;
    }

    private static final String CHOOSE = "Veuillez choisir la devise, la categorie et la photo !";

    @Test
    public void addsAProductToTheChosenCategoryAndRefusesOneWithoutName() throws Exception {
        // Supplier 7's category is created first, so a single spinner entry shows that the list is
        // filtered by supplier.
        addCategory("7", "Autre");
        String category = addCategory(SUPPLIER, "Jus de fruits");
        startApp();
        open(R.id.action_add_product);
        Spinner categories = view(R.id.register_country_spinner);
        await("the categories", () -> categories.getAdapter() != null);
        assertEquals(1, categories.getAdapter().getCount());
        // The fresh server numbers from 1, so supplier 7's category gets id 1 and this one gets 2,
        // which shows as "2 Jus de fruits".
        assertEquals(category + " Jus de fruits", categories.getAdapter().getItem(0));
        // Nothing has been chosen yet, so the form refuses before sending any request.
        view(R.id.register_sign_btn).performClick();
        assertEquals(CHOOSE, ShadowToast.getTextOfLatestToast());

        categories.setSelection(0);
        this.<Spinner>view(R.id.register_state_spinner).setSelection(1);
        // devise_cdf selects CDF, which the server stores as "devise".
        view(R.id.devise_cdf).performClick();
        this.<EditText>view(R.id.register_code).setText("F-01");
        this.<EditText>view(R.id.register_name).setText("Fanta");
        this.<EditText>view(R.id.register_desc).setText("Orange 33cl");
        this.<EditText>view(R.id.register_prixvente).setText("1500");
        this.<EditText>view(R.id.register_prixpromo).setText("1200");
        this.<EditText>view(R.id.stockqte).setText("24");
        Bitmap photo = takePhoto();
        // The form shows the very Bitmap object that came back in the result.
        assertSame(photo, ((BitmapDrawable) this.<ImageView>view(R.id.ivImage).getDrawable()).getBitmap());
        // Taking the photo also writes a .jpg file to external storage.
        assertTrue(Environment.getExternalStorageDirectory().list((dir, file) -> file.endsWith(".jpg")).length > 0);
        view(R.id.register_sign_btn).performClick();

        await("the success dialog", () -> dialogTitle().equals("Felicitation"));
        // The ShopServer's PHP handler does not look at the method, so POST reads the same list a
        // GET would.
        String held = call("POST", "ecommerce/api/api.php?getBestSellingProducts&supplierid=" + SUPPLIER
                + "&catid=" + category, null);
        assertTrue(held, held.contains("\"marque\":\"Fanta\"") && held.contains("\"description\":\"Orange 33cl\"")
                && held.contains("\"prixunit\":\"1500\"") && held.contains("\"devise\":\"CDF\""));

        this.<EditText>view(R.id.register_desc).setText("Sans nom");
        view(R.id.register_sign_btn).performClick();
        // After the success the photo counts as missing again, since taking one is all the next
        // submit needs to reach the server.
        assertEquals(CHOOSE, ShadowToast.getTextOfLatestToast());
        takePhoto();
        view(R.id.register_sign_btn).performClick();
        await("the refusal dialog", () -> dialogTitle().equals("Notification Echec"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Sans nom", this.<EditText>view(R.id.register_desc).getText().toString());
    }
}
