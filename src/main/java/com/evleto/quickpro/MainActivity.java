/*
 * Shows ProductFragment when the activity is first created, and its two options-menu items swap
 * GalleryFragment or SendFragment into the same container, each pushed on the back stack so Back
 * returns to the previous screen.
 */
package com.evleto.quickpro;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evleto.quickpro.ui.fragments.ProductFragment;
import com.evleto.quickpro.ui.gallery.GalleryFragment;
import com.evleto.quickpro.ui.send.SendFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment already shown, and replacing it here would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, new ProductFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        if (item.getItemId() == R.id.action_add_category) {
            fragment = new GalleryFragment();
        } else if (item.getItemId() == R.id.action_add_product) {
            fragment = new SendFragment();
        } else {
            // Any other item is left to the base class.
            return super.onOptionsItemSelected(item);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }
}
