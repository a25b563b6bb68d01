/*
 * Displays the best-selling products of one category for the logged-in supplier. onCreateView
 * reads the category from its arguments and the supplier id from the "quickp" preferences, shows a
 * spinner, then starts two requests that run side by side. A local AsyncTask fetches the product
 * array over HttpURLConnection, splits each product into parallel string arrays and binds them to
 * a RecyclerView. A Volley request for the supplier's categories runs at the same time. Network or
 * parse failures from the task end in an alert dialog.
 */
package com.evleto.quickpro.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evleto.quickpro.R;
import com.evleto.quickpro.adapters.Recent_Products_Adapter;
import com.evleto.quickpro.app.AppController;
import com.evleto.quickpro.models.Category;
import com.evleto.quickpro.ui.home.HomeViewModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFragmentN extends Fragment {
    private HomeViewModel homeViewModel;
    HashMap<String, String> url_maps = new HashMap<String, String>();

    SharedPreferences.Editor editor;
    public static final String PREFS = "PREFS";

    private GridView mGridView;
    private ProgressBar mProgressBar;
    private TextView titreb, nosproduits;
    LinearLayout l2;
    private String boutiid,category_id,category_name,category_number,loginid,b_number,titreboutique;
    SharedPreferences sp;

    List<String> bsp_id_list = new ArrayList<String>();

    private static int cart_count = 0;
    private String TAG = ProductFragmentN.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_product, container, false);

        // The login id serves twice: as category_number for the category request and as b_number,
        // the supplierid of the product request.
        sp = getActivity().getSharedPreferences("quickp",Context.MODE_PRIVATE);
        loginid = sp.getString("loginid",null);

        category_number= loginid;
        l2 = root.findViewById(R.id.ll_best_selling);
        mProgressBar = root.findViewById(R.id.progressBar);
        titreb = root.findViewById(R.id.best_sellingp);
        nosproduits = root.findViewById(R.id.best_sellingp);

        getActivity().getIntent();
        // Arguments must be set before the view is created, as ProductFragment does; without them
        // getArguments() returns null and these reads throw.
        category_id = getArguments().getString("category_id");
        boutiid = getArguments().getString("boutique_id");
        category_name = getArguments().getString("category_name");
        b_number = loginid;
        titreboutique = getArguments().getString("title");


        Log.e(TAG, "Parameters ID : "+b_number+" and "+category_id);


        // The heading shows the category name passed in the arguments.
        nosproduits.setText(category_name);


        mGridView = root.findViewById(R.id.gridView);
        mProgressBar = root.findViewById(R.id.progressBar);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The spinner stays visible until BestDeals finishes or the category request returns,
        // whichever comes first.
        mProgressBar.setVisibility(View.VISIBLE);

        // A local class that uses root and the fragment's fields. doInBackground runs off the main
        // thread; onPostExecute runs back on it, so only that method touches views.
        class BestDeals extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... arg0) {

                // Expects exactly two arguments, the supplier id first and the category id second,
                // matching the execute call below.
                Log.e(TAG, "Best ID : "+arg0[0]+" and "+arg0[1]);

                String link = getResources().getString(R.string.base_url1);

                String data = link+
                        "api/api.php?getBestSellingProducts";

                // Spaces are stripped, so "12 34" becomes "1234", and nothing else is encoded.
                // Both arguments must be non-null, because replaceAll runs before the try block.
                data += "&supplierid=" + arg0[0].replaceAll(" ","").toString();
                data += "&catid=" + arg0[1].replaceAll(" ","").toString();

                Log.e(TAG, "Best URL : "+data);

                String result = ""; //initialize empty
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(data);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // The parameters travel in the query string; nothing is written to the request
                    // body even though output is enabled.
                    con.setRequestMethod("POST");
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    InputStream inputStream = con.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                            "UTF-8"));
                    String json;

                    // readLine drops line breaks, so a multi-line response is joined into one
                    // string, which JSON parsing accepts.
                    while((json = bufferedReader.readLine())!= null)
                    {
                        result = result + json;
                    }
                } catch (Exception e) {
                    // The exception text comes back as the result; parsing it as a JSONArray in
                    // onPostExecute then fails, which leads to the alert dialog.
                    return e.toString();
                } finally {
                    try { if (bufferedReader != null) bufferedReader.close(); } catch (IOException e) { }
                }
                return result;
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                try {

                    //Fill the best deals list with the products from the server
                    JSONArray json = new JSONArray(res);
                    // Parallel arrays all sized to the response length; index i in each refers to
                    // the same product.
                    String[] productId = new String[json.length()];
                    String[] product_name = new String[json.length()];
                    String[] product_description = new String[json.length()];
                    String[] r_imag = new String[json.length()];
                    String[] r_price_old = new String[json.length()];
                    String[] product_devise = new String[json.length()];
                    String[] r_price = new String[json.length()];
                    String[] r_price_new = new String[json.length()];
                    String[] r_prix_percent = new String[json.length()];

                    JSONObject jsonObject = new JSONObject();
                    for(int i=0; i < json.length(); i++)
                    {
                        jsonObject = json.getJSONObject(i);
                        productId[i] = jsonObject.getString("id");
                        product_name[i] = jsonObject.getString("marque");
                        product_description[i] = jsonObject.getString("description");
                        r_imag[i] = jsonObject.getString("photo");
                        // The " /-" suffix is added here, so the adapter receives display-ready
                        // price strings.
                        r_price_old[i] = jsonObject.getString("prixunit")+" /-";
                        product_devise[i] = jsonObject.getString("devise");
                        r_price[i] = jsonObject.getString("marque");
                        r_price_new[i] = jsonObject.getString("prixunit")+" /-";
                        double new_price = Double.parseDouble(jsonObject.getString("prixunit")) - Double.parseDouble(jsonObject.getString("prixunit"));
                        r_prix_percent[i] = String.valueOf((int)(new_price/ (Double.parseDouble(jsonObject.getString("prixunit"))/100)));
                    }



                    // The best-selling section is revealed only after a successful parse; on
                    // failure it keeps its layout visibility.
                    l2.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    RecyclerView recyclerView3 = root.findViewById(R.id.recyclerview_best_deals);
                    recyclerView3.setNestedScrollingEnabled(false);
                    RecyclerView.LayoutManager MyLayoutManager3 = new LinearLayoutManager(getContext());
                    recyclerView3.setLayoutManager(MyLayoutManager3);
                    // The adapter takes the arrays positionally, so this argument order must match
                    // its constructor.
                    recyclerView3.setAdapter(new Recent_Products_Adapter(productId, product_name, product_description,
                            r_imag, r_price_old, product_devise, r_price, r_price_new, r_prix_percent, getContext()));
                } catch (JSONException e) {

                    // Reached when the response cannot be parsed as a JSON array or lacks an
                    // expected field; this covers network errors, because their text arrives here
                    // as the result.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("Message Recu");
                    alertDialog.setCancelable(true);
                    alertDialog.setTitle("Pas de Connection Internet ");
                    alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            }
        }


        BestDeals bestDeals = new BestDeals();
        // Argument order matters: doInBackground reads the supplier id from index 0 and the
        // category id from index 1.
        bestDeals.execute(b_number, category_id);


        // Started right after the AsyncTask, so the two requests run at the same time.
        fetchCategories();

        return root;
    }


    /**
     * Requests the same category endpoint as ProductFragment. On error it only hides the spinner
     * and logs the message, with no toast.
     */
    private void fetchCategories() {
        String q = getString(R.string.base_url1) + "api/api.php?get_categoryb&supplierid="+category_number;
        JsonArrayRequest request = new JsonArrayRequest(q,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        mProgressBar.setVisibility(View.GONE);
                        if (response == null) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.failed_fetch_data), Toast.LENGTH_LONG).show();
                            return;
                        }

                        List<Category> items = new Gson().fromJson(response.toString(), new TypeToken<List<Category>>() {
                        }.getType());


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBar.setVisibility(View.GONE);

                Log.e("INFO", "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Inflates the same main_product menu as ProductFragment; setHasOptionsMenu(true) in
     * onCreateView is what triggers this call.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_product, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }


}
