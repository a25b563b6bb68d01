/*
 * Checks the browsing path. The start screen lists the signed-in supplier's categories with their
 * product counts, and tapping one opens ProductFragmentN with that category's products. With the
 * server stopped, the progress bar still goes away, and picking a category shows a no-connection
 * alert. Data is seeded straight into the ShopServer, and list rows are compared by their visible
 * texts.
 */
package com.evleto.quickpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleto.quickpro.models.Category;
import com.evleto.quickpro.ui.fragments.ProductFragment;
import com.evleto.quickpro.ui.fragments.ProductFragmentN;
import com.evleto.quickpro.ui.send.SendFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class BrowseTest extends AppTest {

    /**
     * Posts a product for the signed-in supplier with purchases "1" and a fixed Base64 photo; the
     * server stores it only when the category belongs to that supplier.
     */
    private static void addProduct(String category, String name, String price, String devise) throws Exception {
        call("POST", "api/quicksre/v1/product", "{\"name\": \"" + name + "\", \"marque\": \"" + name
                + "\", \"description\": \"desc\", \"prixunit\": \"" + price + "\", \"devise\": \"" + devise
                + "\", \"categoryquickid\": \"" + category + "\", \"supplierid\": \"" + SUPPLIER
                + "\", \"purchases\": \"1\", \"photos\": {\"photo\": \"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"}}");
    }

    /** The texts of each shown row of a list, joined by " | ". */
    private List<String> rows(int listId) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = view(listId);
        // Reads only attached children, that is, the rows currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Depth first: a TextView gives its text, a group joins its children's non-empty texts in
     * order, and any other view gives "", so a row holding "Boissons" and "2" becomes "Boissons |
     * 2".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // For a view that is not a ViewGroup the loop never runs, and the join of an empty list
        // gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }

    @Test
    public void listsTheSupplierCategoriesThenTheProductsOfTheTappedOne() throws Exception {
        String drinks = addCategory(SUPPLIER, "Boissons");
        String soaps = addCategory(SUPPLIER, "Savons");
        // This category belongs to another supplier and must not be listed.
        addCategory("7", "Autre");
        addProduct(drinks, "Fanta", "1500", "CDF");
        addProduct(drinks, "Coca", "2", "USD");
        addProduct(soaps, "Lux", "3", "USD");
        startApp();
        await("the categories", () -> !rows(R.id.recycler_view).isEmpty());
        // The counts are the server's product_count values: two products in the first category and
        // one in the second.
        assertEquals(List.of("Boissons | 2", "Savons | 1"), rows(R.id.recycler_view));
        assertEquals(View.GONE, view(R.id.progressBarc).getVisibility());

        this.<RecyclerView>view(R.id.recycler_view).getChildAt(0).performClick();
        // The tap replaces the fragment, so rows are read only once ProductFragmentN is shown.
        await("the products", () -> shown() instanceof ProductFragmentN && !rows(R.id.recyclerview_best_deals).isEmpty());
        assertEquals("Boissons", this.<TextView>view(R.id.best_sellingp).getText().toString());
        // Rows show price "/-" currency; with equal purchases the server's stable sort keeps
        // insertion order.
        assertEquals(List.of("Fanta | desc | 1500 /- CDF", "Coca | desc | 2 /- USD"), rows(R.id.recyclerview_best_deals));
        // The options menu still works from the products screen.
        assertTrue(open(R.id.action_add_product) instanceof SendFragment);
    }

    @Test
    public void withTheServerDownTheProgressGoesAndTheProductsSayNoConnection() throws Exception {
        // Stopped before the app starts, so every request fails to connect.
        server.stop();
        startApp();
        await("the progress to go", () -> view(R.id.progressBarc).getVisibility() == View.GONE);

        // Built by hand, since with no server there is no row to tap.
        Category category = new Category();
        category.setCategory_id("1");
        category.setCategory_name("Boissons");
        ((ProductFragment) shown()).onCategorySelected(category);
        // This alert is a plain AlertDialog rather than a MaterialDialog, so it is looked up
        // through ShadowAlertDialog.
        await("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Pas de Connection Internet"));
    }
}
