/*
 * Checks that the start screen is ProductFragment and that each of the two menu items opens its
 * form, going back between the two.
 */
package com.evleto.quickpro;

import static org.junit.Assert.assertTrue;

import com.evleto.quickpro.ui.fragments.ProductFragment;
import com.evleto.quickpro.ui.gallery.GalleryFragment;
import com.evleto.quickpro.ui.send.SendFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheCategoriesAndItsMenuOpensEachForm() {
        startApp();
        assertTrue(shown() instanceof ProductFragment);
        assertTrue(open(R.id.action_add_category) instanceof GalleryFragment);
        back();
        assertTrue(open(R.id.action_add_product) instanceof SendFragment);
    }
}
