/*
 * Shows the supplier's product categories in a vertical list and opens a product screen for
 * whichever category is tapped. onCreateView reads the stored login id, wires an adapter to a list
 * it keeps, shows a spinner and a blocking dialog, then calls fetchCategories. The Volley
 * callbacks hide both indicators and refill that same list in place. onCategorySelected packs the
 * tapped category into a Bundle and swaps in ProductFragmentN on the back stack.
 */
package com.evleto.quickpro.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evleto.quickpro.R;
import com.evleto.quickpro.adapters.MyDividerItemDecoration;
import com.evleto.quickpro.adapters.RecyclerAdapterCategoryR;
import com.evleto.quickpro.app.AppController;
import com.evleto.quickpro.models.Category;
import com.evleto.quickpro.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProductFragment extends Fragment implements RecyclerAdapterCategoryR.CategoryAdapterListener {
    private HomeViewModel homeViewModel;

    LinearLayout lyt_root;

    SwipeRefreshLayout swipeRefreshLayout = null;

    private RecyclerView recyclerView;
    private List<Category> categoryList;
    private RecyclerAdapterCategoryR mAdapter;
    private SearchView searchView;
    private ProgressBar mProgressBar;
    private ProgressDialog pDialog;

    private String b_number,category_id,category_name,category_number,boutique_id,b_status,title,b_description,titreboutique,loginid,image;
    private SharedPreferences sp;
    private String TAG = ProductFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // The login id from the "quickp" preferences becomes the supplierid query value; if none
        // is stored, Java string concatenation puts the text "null" into the URL.
        sp = getActivity().getSharedPreferences("quickp",Context.MODE_PRIVATE);
        loginid = sp.getString("loginid",null);

        category_number= loginid;

        recyclerView = root.findViewById(R.id.recycler_view);

        categoryList = new ArrayList<>();
        // The adapter holds this exact list instance, so the callback must clear and refill it
        // rather than assign a new list, or notifyDataSetChanged would redraw stale data.
        mAdapter = new RecyclerAdapterCategoryR(getActivity(), categoryList, this);

        mProgressBar = root.findViewById(R.id.progressBarc);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 74));
        recyclerView.setAdapter(mAdapter);

        // The progress bar and the non-cancelable dialog are both shown before the request, and
        // both callbacks hide them again, so the user stays blocked until a response or an error
        // arrives.
        mProgressBar.setVisibility(View.VISIBLE);

        pDialog = new ProgressDialog(getContext(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Chargement des Produits En cours ... \n" + "Veuillez patienter.");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        // Called last because its callbacks touch mProgressBar, pDialog and mAdapter, which must
        // already exist.
        fetchCategories();

        return root;
    }

    /**
     * Requests the category array for category_number through the shared Volley queue; Volley runs
     * the listener or error listener on the main thread.
     */
    private void fetchCategories() {
        String q = getString(R.string.base_url1) + "api/api.php?get_categoryb&supplierid="+category_number;
        JsonArrayRequest request = new JsonArrayRequest(q,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        mProgressBar.setVisibility(View.GONE);
                        pDialog.dismiss();
                        // A null array is handled like a failed request: a toast, and the list is
                        // left as it was.
                        if (response == null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.failed_fetch_data), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Gson maps each JSON object onto a Category by field name; the anonymous
                        // TypeToken keeps the List<Category> generic type for it.
                        List<Category> items = new Gson().fromJson(response.toString(), new TypeToken<List<Category>>() {
                        }.getType());

                        // Clearing before adding replaces the contents, so a repeated fetch does
                        // not duplicate rows.
                        categoryList.clear();
                        categoryList.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBar.setVisibility(View.GONE);
                pDialog.dismiss();
                Toast.makeText(getActivity(), getResources().getString(R.string.failed_fetch_data), Toast.LENGTH_LONG).show();

                Log.e("INFO", "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_product, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    /**
     * Runs when the adapter reports a tap; the new fragment replaces the one in nav_host_fragment.
     */
    @Override
    public void onCategorySelected(Category category) {

        Log.e(TAG, "CATEGRY "+ category.getCategory_id());
        ProductFragmentN productFragmentN = new ProductFragmentN();
        Bundle args= new Bundle();

        //Inputs the parameters
        args.putString("category_id", category.getCategory_id());
        args.putString("category_name", category.getCategory_name());
        args.putString("category_number", category.getCategory_number());
        // ProductFragmentN reads category_id, category_name, boutique_id and title from these
        // arguments; it takes b_number from the stored login id, not from this value.
        args.putString("boutique_id", "");
        args.putString("b_number", "900000000");
        args.putString("title", "");
        args.putString("b_description", "");
        args.putString("b_status", "");


        //Passes the parameters
        productFragmentN.setArguments(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.nav_host_fragment,productFragmentN);
        // Putting the transaction on the back stack lets Back return to this category list.
        ft.addToBackStack(null);
        ft.commit();
    }
}
