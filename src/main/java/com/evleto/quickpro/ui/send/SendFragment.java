/*
 * Lets a supplier create a product and upload it to a server. When the view is built, a progress
 * dialog is shown and LoadCategoriesTask fetches categories for the stored login id; its callback
 * fills the category spinner and dismisses the dialog. Currency comes from a radio group, the unit
 * from a fixed spinner list, and the photo from the camera or gallery through onActivityResult
 * into the ViewIm preview. On submit, the form fields and a Base64 copy of the preview bitmap
 * become a Product that Jackson serializes, and CreerProductTask POSTs that JSON. Both tasks pass
 * back a "code|body" string, and the pDialog field is shared between whoever shows the dialog and
 * the task that closes it.
 */
package com.evleto.quickpro.ui.send;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.evleto.quickpro.R;
import com.evleto.quickpro.app.AppController;
import com.evleto.quickpro.models.PreferencePartager;
import com.evleto.quickpro.models.Product;
import com.evleto.quickpro.models.ProductPhoto;
import com.evleto.quickpro.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendFragment extends Fragment {

    private SendViewModel sendViewModel;

    private EditText register_code,productName;
    private EditText register_desc;
    private EditText prixvente;
    private EditText register_prixpromo;
    private EditText stockqte;

    private RadioGroup radioGroup;
    private RadioButton radioDeviseButton;
    private Button register_sign_btn;
    private Button annuler_sign_btn;
    private SharedPreferences sp;
    private Spinner Categories;
    private TextView IDCard;
    /**
     * categoryId holds the whole spinner label such as "12 Boissons" until submit keeps only the
     * part before the first space; currency and categoryId stay null until the user picks them,
     * which the submit check relies on.
     */
    private String categoryId,category, unites , unitesId ;
    private Spinner spinnercategories,spinnerunites;
   /**
    * Log tag used by every Log call in this class, including those inside the task classes.
    */
   private String TAG = SendFragment.class.getName();
    /**
     * Shared progress dialog: shown here while categories load and again on submit, and dismissed
     * in each task's onPostExecute or in the Volley error listener.
     */
    private ProgressDialog pDialog;
    private String currency;
    private String loginid;
    private ImageView ViewIm;
    private ImageView ivImage;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * choose how the returned image is read.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    private String userChoosenTask;

    private Spinner register_country_spinner,register_state_spinner_unite;
    private ImageButton btnTakePhoto;

    /**
     * Binds the form views, reads the login id, starts the category download, and sets up the
     * listeners for the spinners, currency radio group, photo button, submit and cancel.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        sendViewModel =
                ViewModelProviders.of(this).get(SendViewModel.class);
        View root = inflater.inflate(R.layout.fragment_send, container, false);

        productName = root.findViewById(R.id.register_name);
        register_code = root.findViewById(R.id.register_code);
        register_desc = root.findViewById(R.id.register_desc);

        prixvente = root.findViewById(R.id.register_prixvente);
        register_prixpromo = root.findViewById(R.id.register_prixpromo);
        stockqte = root.findViewById(R.id.stockqte);

        radioGroup = root.findViewById(R.id.register_gender_group);
        // ivImage and btnTakePhoto both point to the same view; ViewIm is the preview whose bitmap
        // is the one that gets uploaded.
        ivImage = root.findViewById(R.id.selected_dbo_btnx);

        ViewIm = root.findViewById(R.id.ivImage);

        annuler_sign_btn = root.findViewById(R.id.annuler_sign_btn);
        register_sign_btn = root.findViewById(R.id.register_sign_btn);

        sp = getActivity().getSharedPreferences("quickp", Context.MODE_PRIVATE);
        // If no login id is stored this is null, and string concatenation then puts the text
        // "null" into the category URL path.
        loginid = sp.getString("loginid", null);
        btnTakePhoto = root.findViewById(R.id.selected_dbo_btnx);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        spinnercategories = root.findViewById(R.id.register_country_spinner);
        pDialog = new ProgressDialog(getContext(), R.style.MyAlertDialogStyle);
        pDialog.setMessage("Chargement en cours ...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        // The dialog is shown before the task starts because LoadCategoriesTask.onPostExecute
        // dismisses it whether loading succeeds or fails.
        pDialog.show();

        new LoadCategoriesTask().execute(loginid,"");


        spinnercategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both reads give the same label; categoryId keeps the full "id name" text, and it
                // is only split when the user submits.
                category = spinnercategories.getItemAtPosition(spinnercategories.getSelectedItemPosition()).toString();
                String selected = parent.getItemAtPosition(position).toString();
                categoryId = ""+selected;
                Toast.makeText(parent.getContext(), selected, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerunites = root.findViewById(R.id.register_state_spinner);
             // Spinner Drop down elements
        List<String> list = new ArrayList<String>();
        list.add("Piece");
        list.add("Kilo");
        list.add("Gramme");
        list.add("Litre");
        list.add("Plaquette");
        list.add("Mettre");
        // Fixed unit list shown through the custom spinner_item layout; loadSpinnerDataUnites
        // would swap in a different adapter for this same spinner.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerunites.setAdapter(dataAdapter);

        spinnerunites.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                unites = spinnerunites.getItemAtPosition(spinnerunites.getSelectedItemPosition()).toString();
                String selected = parent.getItemAtPosition(position).toString();
                unitesId = ""+selected;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton checkedRadioButton = group.findViewById(checkedId);
                // RadioGroup reports -1 when the check is cleared, so that case and a missing
                // button leave the last currency in place.
                if(checkedRadioButton != null && checkedId > -1) {
                    currency = checkedRadioButton.getText().toString();
                }
            }
        });

        Log.d(TAG, "Devise " + currency);

        register_sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "Devise " + currency);
                // The photo check goes through the drawable: after ResetView the preview holds a
                // color drawable, not a BitmapDrawable, and a failed gallery load leaves a bitmap
                // drawable whose bitmap is null, so both cases block the upload.
                if (currency == null || categoryId == null || !(ViewIm.getDrawable() instanceof BitmapDrawable)
                        || ((BitmapDrawable) ViewIm.getDrawable()).getBitmap() == null) {
                    Toast.makeText(getContext(), "Veuillez choisir la devise, la categorie et la photo !", Toast.LENGTH_LONG).show();
                    return;
                }
                Context context = getContext();
                // A new dialog replaces the shared field so CreerProductTask.onPostExecute
                // dismisses this one and not the category-loading dialog.
                pDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
                pDialog.setMessage("Chargement de l'article en cours ...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();

                Product classProduct = new Product();
                ProductPhoto pht = new ProductPhoto();

                classProduct.setCode(register_code.getText().toString());
                classProduct.setName(productName.getText().toString());
                classProduct.setDescription(register_desc.getText().toString());
                // The radio button text is sent with every space removed.
                classProduct.setDevise(currency.replaceAll(" ",""));
                classProduct.setCategoryid("1");
                // Example: a label "12 Boissons" splits into "12" and "Boissons", so categoryId
                // becomes "12"; because the field is overwritten, a second submit without a new
                // selection splits "12" to the same value.
                String[] parts = categoryId.split("\\ ");
                categoryId = parts[0].trim().toString();
                // safeChar then drops anything other than ASCII letters, digits, '-' and '_', and
                // the space removal that follows has nothing left to remove.
                classProduct.setCategoryquickid(SendFragment.this.safeChar(categoryId).replaceAll(" ",""));
                classProduct.setIsactive("1");
                classProduct.setSupplierid(loginid);
                classProduct.setMarque(productName.getText().toString());
                classProduct.setPrixpromo(register_prixpromo.getText().toString());
                classProduct.setPrixunit(prixvente.getText().toString());
                classProduct.setQuantite(stockqte.getText().toString());
                classProduct.setPurchases("1");
                // The upload uses the bitmap currently shown in the preview, which is the camera
                // thumbnail or the full gallery image, not the file saved to storage.
                pht.setPhoto(getStringImage(((BitmapDrawable) ViewIm.getDrawable()).getBitmap()));

                classProduct.setPhotos(pht);

                ObjectMapper objectMapper = new ObjectMapper();

                //Converting the Object to JSONString
                String jsonStr = null;
                try {
                    // Jackson builds the JSON from the Product bean properties; if serialization
                    // fails only the stack trace is printed, and the dialog opened above stays on
                    // screen because no task runs to dismiss it.
                    jsonStr = objectMapper.writeValueAsString(classProduct);
                    Log.d(TAG, "jsonStr " + jsonStr);
                    // making request to server
                    new SendFragment.CreerProductTask().execute(jsonStr.toString(),"");

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            }
        });
    annuler_sign_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResetView();
        }
    });
        return root;
    }

    /**
     * Compresses the bitmap to PNG, which is lossless so the quality argument of 90 has no effect,
     * then Base64-encodes the bytes; Base64.DEFAULT breaks the output into lines, so the string
     * contains newline characters.
     */
    public String getStringImage(Bitmap realImage){
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        realImage.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] imageBytes=baos.toByteArray();
        String encodedImage= Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    // Cleans invalid input
    public static String safeChar(String input)
     {
        // Output keeps the order of the input because the outer loop walks the input; each input
        // character matches at most one entry in the list, so nothing is doubled. Example: "12
        // é-a" gives "12-a". A null input throws on the toString call.
        final char[] VALID_CHARACTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_".toCharArray();
        final char[] FILTERED_INPUT = input.toString().toCharArray();
        final StringBuilder NEW_STRING = new StringBuilder();
        for (int i = 0; i < FILTERED_INPUT.length; i++) {
            for (int x = 0; x < VALID_CHARACTERS.length; x++) {
                if (FILTERED_INPUT[i] == VALID_CHARACTERS[x]) {
                    NEW_STRING.append(VALID_CHARACTERS[x]);
                }
            }
        }
        return NEW_STRING.toString();
    }

    /**
     * Clears the text fields and both image views. The currency, category and unit choices are
     * kept, so only a new photo is needed before the next submit.
     */
    private void ResetView() {
        productName.setText("");
        register_code.setText("");
        register_desc.setText("");
        prixvente.setText("");
        register_prixpromo.setText("");
        stockqte.setText("");
        ivImage.setImageResource(android.R.color.transparent);
        ViewIm.setImageResource(android.R.color.transparent);

    }
    // function to load operation Type...
    private void loadSpinnerDataUnites() {

        String idmarchand = PreferencePartager.getIdMarchand(getContext());
        String user = PreferencePartager.getUserPseudo(getContext());
        String poste = PreferencePartager.getDesignation(getContext());
        String urlspinnerunites = getString(R.string.base_url2) + "api/operation/all-operation?idmarchand=" + idmarchand + "&user="+ user +"&poste=" +poste;

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
               urlspinnerunites, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, response.toString());
                // Spinner Drop down elements
                List<String> lables = new ArrayList<String>();

                try {
                    String operationNom ;
                    String operationSigne;
                    Boolean IsPoint;
                    String idmarchand ;
                    String Type ;
                    // Each element must have operation, signe, point, idmarchand and type; a
                    // missing key throws, the loop stops, and the labels read so far are still set
                    // on the spinner.
                    JSONArray jObj = new JSONArray(response);
                    for (int i = 0; i < jObj.length(); i++) {
                        JSONObject operationUser = jObj.getJSONObject(i);
                        operationNom = operationUser.getString("operation");
                        operationSigne = operationUser.getString("signe");
                        IsPoint = operationUser.getBoolean("point");
                         idmarchand = operationUser.getString("idmarchand");
                         Type = operationUser.getString("type");

                        Log.e(TAG, "operation : " + operationNom + " " + operationSigne);
                        lables.add(operationNom+ " " +operationSigne);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> dataAdapter;
                dataAdapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_dropdown_item, lables);
                spinnerunites.setAdapter(dataAdapter);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the shared progress dialog, so an error here also closes whatever
                // dialog is currently stored in pDialog.
                pDialog.dismiss();
                Log.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(getContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                Log.e(TAG, "Posting params: " + params.toString());

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Downloads the category list off the main thread; params[0] is the login id, which goes into
     * the URL path and also into an unsent request body.
     */
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            String httpres = "";

            String idmarchand = PreferencePartager.getIdMarchand(getContext());
            String user = PreferencePartager.getUserPseudo(getContext());
            String poste = PreferencePartager.getDesignation(getContext());


            OkHttpClient client = new OkHttpClient();

            client.setConnectTimeout(15, TimeUnit.SECONDS);

            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, strings[0]);

            // A builder with no method call set sends GET, so the body created above is not
            // transmitted; the URL is base_url2 followed by the login id and "/v2/category".
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url2) + strings[0] + "/v2/category")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("Postman-Token", "61f5eec2-9c45-4ff4-82d8-624173699e0f")
                    .build();
            try {
                com.squareup.okhttp.Response responses;
                responses = client.newCall(request).execute();
                String resStr = responses.body().string();
                // The status is read from the network response, and the body is read before the
                // code is checked, so the body of an error reply is logged but then dropped.
                int resCode = responses.networkResponse().code();
                Log.d(TAG, "CREATION ABONNE httpres avant : " + resCode);
                Log.d(TAG, "CREATION ABONNE Response: " + resStr);
                httpres = "" + resCode;
                Log.d(TAG, "CREATION ABONNE httpres: " + httpres);

                String HTTP_ORIGIN = responses.headers().toString();
                Log.d(TAG, "CREATION ABONNE HTTP_ORIGIN: " + HTTP_ORIGIN);

                String HTTP_ORIGINXX = responses.headers().get("Origin") ;
                Log.d(TAG, "CREATION ABONNE HTTP_ORIGINXX: " + HTTP_ORIGINXX);

                // Only 200 and 201 keep the body; any other status becomes "300|VIDE" and an
                // IOException becomes "301|UNDEFINED", so onPostExecute always finds a '|'
                // separator.
                if (!httpres.equals("200") && !httpres.equals("201"))  {
                    httpres = "300|" + "VIDE";
                } else {
                    httpres = httpres +"|" + resStr;
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Erreur CreerAbonneTask " + e.getMessage());
                httpres = "301|" + "UNDEFINED";
            }
            return httpres;
        }

        @Override
        protected void onPostExecute(String resultString) {

            pDialog.dismiss();
            Log.d(TAG, "CREATION ABONNE GETTING OnPost Code : " + resultString);

            String[] parts = resultString.split("\\|", 2);
            String responseCodeHttp = parts[0].replaceAll(" ","").toString();
            String response = parts[1];

            if (responseCodeHttp.equals("200") ||
                    responseCodeHttp.equals("201")) {

                Toast.makeText(getContext(), "Chargement des categories effectué !",
                        Toast.LENGTH_LONG).show();

                String idmarchand = PreferencePartager.getIdMarchand(getContext());
                String user = PreferencePartager.getUserPseudo(getContext());
                String poste = PreferencePartager.getDesignation(getContext());

                Log.d(TAG, "response ++++  : " + response);

                String categoryIdValue;
                String categoryNom;
                String categoryDescription;
                String categoryImage;
                String categorySupplierId;

                List<String> ValeurSpinner = new ArrayList<String>();

                try {
                    JSONArray jObj = new JSONArray(response);
                    for (int i = 0; i < jObj.length(); i++) {
                        JSONObject categoryJson = jObj.getJSONObject(i);
                        // Every element must have id, nom, description, image_url and supplierid
                        // as strings; if one is missing the loop stops and the spinner gets only
                        // the labels built up to that point.
                        categoryIdValue = categoryJson.getString("id");
                        categoryNom = categoryJson.getString("nom");
                        categoryDescription = categoryJson.getString("description");
                        categoryImage = categoryJson.getString("image_url");
                        categorySupplierId = categoryJson.getString("supplierid");

                      Log.d(TAG, "category : " + categoryIdValue + " " + categoryNom);
                        // The label format "id nom" is what the submit handler later splits on the
                        // first space to recover the id.
                        ValeurSpinner.add(categoryIdValue+ " " +categoryNom);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "JSONException : " + e.getMessage());
                }

                // creating adapter for spinner
                ArrayAdapter<String> dataAdapter;

                dataAdapter = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_dropdown_item, ValeurSpinner);

                // Setting the adapter makes the spinner select its first entry and report it,
                // which is how categoryId gets its first value without a tap.
                spinnercategories.setAdapter(dataAdapter);

                JSONObject params = new JSONObject();
                try {
                    String numCarte = " ";
                    params.put("code", numCarte);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "JSON Carte Création Sent params: "
                        + params.toString());

            } else {
                Toast.makeText(getContext(), "Echec CREATION ABONNE !",
                        Toast.LENGTH_LONG).show();

            }

        }
    }


    /**
     * POSTs the serialized product JSON passed as params[0]; params[1] is only logged, and the
     * caller passes an empty string.
     */
    private class CreerProductTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            String httpres = "";

            String idmarchand = PreferencePartager.getIdMarchand(getContext());
            String user = PreferencePartager.getUserPseudo(getContext());
            String poste = PreferencePartager.getDesignation(getContext());


            OkHttpClient client = new OkHttpClient();

            client.setConnectTimeout(15, TimeUnit.SECONDS);

            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, strings[0]);

            Log.d(TAG, "CREATION PRODUCT Request : " + strings[1] + " - " + strings[0]);


            Request request = new Request.Builder()
                    .url(getString(R.string.base_url2) + "v1/product")
                    .post(body)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("Postman-Token", "61f5eec2-9c45-4ff4-82d8-624173699e0f")
                    .build();


            try {
                com.squareup.okhttp.Response responses;
                responses = client.newCall(request).execute();

                String resStr = responses.body().string();
                int resCode = responses.networkResponse().code();
                Log.d(TAG, "CREATION PRODUCT httpres avant : " + resCode);
                Log.d(TAG, "CREATION PRODUCT Response: " + resStr);
                httpres = "" + resCode;
                Log.d(TAG, "CREATION PRODUCT httpres: " + httpres);
                String HTTP_ORIGIN = responses.headers().toString();
                Log.d(TAG, "CREATION PRODUCT HTTP_ORIGIN: " + HTTP_ORIGIN);
                String HTTP_ORIGINXX = responses.headers().get("Origin") ;
                Log.d(TAG, "CREATION PRODUCT HTTP_ORIGINXX: " + HTTP_ORIGINXX);
                // Uses the same result encoding as LoadCategoriesTask: "code|body" on 200 or 201,
                // "300|VIDE" for any other status.
                if (!httpres.equals("200") && !httpres.equals("201")) {
                    httpres = "300|" + "VIDE";
                } else {
                    httpres = httpres +"|" + resStr;
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Erreur CreerAbonneTask " + e.getMessage());
                // keeps the "code|response" shape expected by onPostExecute
                httpres = "301|" + "UNDEFINED";
            }
            return httpres;
        }

        @Override
        protected void onPostExecute(String resultString) {

            pDialog.dismiss();

            Log.d(TAG, "CREATION PRODUCT GETTING OnPost Code : " + resultString);

            String[] parts = resultString.split("\\|", 2);
            String responseCodeHttp = parts[0].replaceAll(" ","").toString();
            // All spaces are removed from the body, including any inside JSON string values,
            // before it is logged and parsed.
            String response = parts[1].replaceAll(" ","").toString();

            Log.d(TAG, "CREATION PRODUCT GETTING OnPost responseCodeHttp : " + responseCodeHttp);
            Log.d(TAG, "CREATION PRODUCT GETTING OnPost response : " + response);

            if (responseCodeHttp.equals("200") ||
                    responseCodeHttp.equals("201")) {
                // On success the form is cleared right away, and again when the user presses OK in
                // the success dialog opened below.
                SendFragment.this.ResetView();

                Toast.makeText(getContext(), "CREATION PRODUCT effectué !",
                        Toast.LENGTH_LONG).show();

                try {
                    // The parsed object is not read afterwards; a parse failure only prints a
                    // stack trace and does not change the success path.
                    JSONObject jObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                showDialog("Felicitation", "CREATION PRODUCT effectué", 0);
                Toast.makeText(getContext(), "CREATION CATEGORIE effectué ! ", Toast.LENGTH_LONG).show();

                Log.d(TAG, "JSON Carte Création Sent params: "
                        + response.toString());
            } else {
                Toast.makeText(getContext(), "Echec CREATION PRODUCT !",
                        Toast.LENGTH_LONG).show();
                showDialog("Notification Echec", "Echec CREATION PRODUCT", 1);
            }

        }
    }


    /**
     * Shows a non-cancelable dialog built from the success_dialog layout. An erreur of 0 means
     * success: OK clears the form again. Any other value hides the success image and leaves the
     * form as it was, so the user can retry.
     */
    private void showDialog(String titre, String msgtext, int erreur) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(titre)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.success_dialog, true)
                .positiveText("OK").cancelable(false)
                .widgetColorRes(R.color.colorPrimary)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        if (erreur == 0)
                            SendFragment.this.ResetView();
                    }
                });

        MaterialDialog dialog = builder.build();

        View view = dialog.getCustomView();

        TextView message = view.findViewById(R.id.message);
        ImageView imageView = view.findViewById(R.id.success);

        if (erreur != 0)
            imageView.setVisibility(View.GONE);

        message.setText(msgtext);
        dialog.show();
    }


    /**
     * Offers camera, gallery or cancel; the choice is matched by comparing the label text, so the
     * strings in items must stay identical to the ones tested below.
     */
    private void selectImage() {

        final CharSequence[] items = {"Prendre Photo", "Choisir dans la Galerie",
                "Annuler"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Ajout Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission helper is called before every choice, including cancel, and its
                // result is not checked.
                Utility.checkPermission(getContext());

                if (items[item].equals("Prendre Photo")) {
                    userChoosenTask = "Prendre Photo";
                    cameraIntent();

                } else if (items[item].equals("Choisir dans la Galerie")) {
                    userChoosenTask = "Choisir dans la Galerie";
                    galleryIntent();

                } else if (items[item].equals("Annuler")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser result returns with SELECT_FILE, which onActivityResult sends to
        // onSelectFromGalleryResult.
        startActivityForResult(Intent.createChooser(intent, "Selectionner Fichier"),SELECT_FILE);
    }

    private void cameraIntent()
    {
        // With no output location given, the camera app returns only a small thumbnail bitmap in
        // the "data" extra, and onCaptureImageResult reads that extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent,REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the preview keeps its previous image.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == this.REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }
    /**
     * Saves a JPEG copy of the camera thumbnail to external storage, named from the current time
     * in milliseconds, then shows the thumbnail in the preview. An IOException only prints a stack
     * trace; the preview is updated in any case.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ViewIm.setImageBitmap(thumbnail);
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm=null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ViewIm.setVisibility(View.VISIBLE);
        ViewIm.setImageBitmap(bm);
    }

}
