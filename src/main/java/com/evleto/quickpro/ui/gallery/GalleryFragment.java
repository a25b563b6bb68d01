/*
 * Lets a user type a name and description, take or pick a photo, and post them to a server as a
 * new category. The photo button opens a choice dialog that launches the camera or a gallery
 * picker, and onActivityResult routes the returned image into the ImageView, which is the only
 * place the chosen photo is kept. On submit, the bitmap is read back from that ImageView, encoded
 * as Base64 PNG and placed with the text fields into a JSON string. CreerCategorieTask posts this
 * off the UI thread and returns a "code|body" string, which onPostExecute splits to decide between
 * a success dialog and a failure toast. The login id from the "quickp" preferences is used both in
 * the JSON and in the request URL.
 */
package com.evleto.quickpro.ui.gallery;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.evleto.quickpro.R;
import com.evleto.quickpro.models.PreferencePartager;
import com.evleto.quickpro.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment {

    private GalleryViewModel galleryViewModel;
    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a gallery result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    private SharedPreferences sp;
    private String loginid;
    private String TAG = GalleryFragment.class.getName();

    //VARIABLES GLOBALES

    private EditText namecat, desccat;
    private ImageButton btnTakePhoto;
    private ImageView ViewIm;
    private ProgressDialog pDialog;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        galleryViewModel =
                ViewModelProviders.of(this).get(GalleryViewModel.class);
        View root = inflater.inflate(R.layout.fragment_categoryadd, container, false);


        namecat = root.findViewById(R.id.register_name);
        desccat = root.findViewById(R.id.register_email);
        btnTakePhoto = root.findViewById(R.id.selected_dbo_btnx);
        ViewIm = root.findViewById(R.id.ivImage);
        pDialog = new ProgressDialog(getContext(), R.style.MyAlertDialogStyle);




        sp = getActivity().getSharedPreferences("quickp", Context.MODE_PRIVATE);
        // Read once when the view is created; with no stored entry this is null, and string
        // concatenation then writes "null" into both the JSON and the URL.
        loginid = sp.getString("loginid", null);


        Button annuler_sign_btn = root.findViewById(R.id.annuler_sign_btn);
        Button register_sign_btn =  root.findViewById(R.id.register_sign_btn);


        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


        register_sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks submission until a real bitmap is shown; after ResetView the ImageView
                // holds a color drawable, so a new photo must be chosen first.
                if (!(ViewIm.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) ViewIm.getDrawable()).getBitmap() == null) {
                    Toast.makeText(getContext(), "Veuillez choisir une photo !", Toast.LENGTH_LONG).show();
                    return;
                }

                // A new dialog is created for each submission and stored in the field so that
                // onPostExecute can dismiss the one that is showing.
                pDialog = new ProgressDialog(getContext(), R.style.MyAlertDialogStyle);

                pDialog.setMessage("Chargement de l'article en cours ...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
                String namecte = namecat.getText().toString();
                String descte = desccat.getText().toString();

                // The JSON is assembled by hand, and quote escapes the user's text. The Base64
                // output has no characters that need escaping, so it goes between plain quotes,
                // and loginid is inserted without escaping.
                StringBuilder sb = new StringBuilder();
                sb.append(" {\n");
                sb.append("        \"nom\": "+JSONObject.quote(namecte)+",\n");
                sb.append("        \"description\": "+JSONObject.quote(descte)+",\n");
                sb.append("        \"image_url\": \""+getStringImage(((BitmapDrawable) ViewIm.getDrawable()).getBitmap())+"\",\n");
                sb.append("        \"is_active\": \"1\",\n");
                sb.append("        \"supplierid\": \""+loginid+"\"\n");
                sb.append(" }");

                String jsonStr = sb.toString();
                Log.d(TAG, "jsonStr " + jsonStr);

                // The second element only appears in the request log line; params[0] is the body
                // that is sent.
                new CreerCategorieTask().execute(new String[]{jsonStr.toString(), ""});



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
     * Choices are matched by their label text, so a renamed label must also be renamed in the
     * equals checks. checkPermission runs for every choice, including "Annuler".
     */
    private void selectImage() {
        final CharSequence[] items = {"Prendre Photo", "Choisir dans la Galerie",
                "Annuler"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Ajout Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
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

    /**
     * PNG is lossless, so Android ignores the quality value of 90. NO_WRAP keeps the Base64 text
     * on one line with no newlines, so it fits inside a JSON string.
     */
    public String getStringImage(Bitmap bmp) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] b = baos.toByteArray();
        String data = Base64.encodeToString(b, Base64.NO_WRAP);
        return data;

    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Selectionner Fichier"), SELECT_FILE);
    }

    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // With no EXTRA_OUTPUT, the camera app returns only a small thumbnail in the "data" extra,
        // which onCaptureImageResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the image shown earlier stays in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }


    /**
     * A JPEG copy is saved in external storage under the current time in milliseconds, for example
     * 1700000000000.jpg. The ImageView gets the in-memory thumbnail, not the file, so a failed
     * write is only printed and the photo is still shown.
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

        ViewIm.setVisibility(View.VISIBLE);
        ViewIm.setImageBitmap(thumbnail);
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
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


    /**
     * Clears both text fields and replaces the photo with a transparent color, so the photo check
     * fails until a new image is picked.
     */
    private void ResetView() {

        namecat.setText("");
        desccat.setText("");
        ViewIm.setImageResource(android.R.color.transparent);

    }


    /**
     * Runs the POST in doInBackground and passes a single string to onPostExecute: "200|body" or
     * "201|body" on success, "300|VIDE" for any other status, or "UNDEFINED" when an IOException
     * occurs.
     */
    private class CreerCategorieTask extends android.os.AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            PreferencePartager.getIdMarchand(getContext());
            PreferencePartager.getUserPseudo(getContext());
            PreferencePartager.getDesignation(getContext());
            OkHttpClient client = new OkHttpClient();
            // Only the connect timeout is set here, to 15 seconds.
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            MediaType JSON
                    = MediaType.parse("application/json");


            RequestBody body = RequestBody.create(JSON, params[0]);
            Log.d(TAG, "CREATION CATEGORIE Request : "+params[1]+" - "+params[0]);
            // The URL is the base_url2 string resource, then loginid, then "/v2/category".
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url2)+loginid+"/v2/category")

                    .post(body)

                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("Postman-Token", "POSTMAN_TOKEN_PLACEHOLDER")
                    .build();
            String result1 = "";
            try {

                Response response = client.newCall(request).execute();
                // The body is read before the status is checked, because it is needed in the
                // success string.
                result1 =  response.body().string();
                int httpres = response.networkResponse().code();
                Log.d(TAG, "CREATION CATEGORIE httpres avant : " + httpres);
                Log.d(TAG, "CREATION CATEGORIE Response: " + result1);
                Log.d(TAG, "CREATION CATEGORIE httpres: " + httpres);
                Log.d(TAG, "CREATION CATEGORIE HTTP_ORIGIN: " + response.headers().toString());
                Log.d(TAG, "CREATION CATEGORIE HTTP_ORIGINXX: " + response.headers().get("Origin"));
                // Only 200 and 201 count as success. Any other status replaces the body, so a 404
                // becomes "300|VIDE" and leads to the failure toast.
                if(httpres == 200 || httpres == 201 ){
                    result1 = httpres+"|"+result1;
                }else{
                    result1 = 300+"|"+"VIDE";
                }



            }   catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG,"Erreur CreerAbonneTask "+e.getMessage());
                // This value has no '|' in it, so onPostExecute finds only one part after the
                // split.
                return "UNDEFINED";
            }


            return result1;
        }


        @Override
        protected void onPostExecute(String result1) {

            pDialog.dismiss();

            Log.d(TAG, "CREATION CATEGORIE GETTING OnPost Code : "+result1);

            // A limit of 2 keeps any '|' inside the body. "201|{...}" splits into "201" and
            // "{...}", and "UNDEFINED" stays as one element.
            String[] resultV = result1.split("\\|", 2);
            String rescode = resultV[0];
            // "UNDEFINED" (network error) carries no response part
            String response = resultV.length > 1 ? resultV[1] : "";
            // Spaces are removed so that the code compares exactly with "200" or "201".
            String responseCodeHttp = rescode.replaceAll(" ", "").toString();
            response = response.trim();
            Log.d(TAG, "CREATION CATEGORIE GETTING OnPost responseCodeHttp : "+responseCodeHttp);
            Log.d(TAG, "CREATION CATEGORIE GETTING OnPost response : "+response);



            if(responseCodeHttp.equals("200") || responseCodeHttp.equals("201")){
                // The form is reset before the body is parsed. A body that is not JSON, or has no
                // transactionId, leaves transId empty, and the success dialog and toast still
                // appear.
                ResetView();
                JSONObject json = null;
                String transId = "";
                try {
                    json = new JSONObject(response);
                    transId = json.getString("transactionId");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Passing 0 as noIcon keeps the success icon visible.
                showDialog("Felicitation", "CREATION CATEGORIE effectué", 0);
                Toast.makeText(getContext(), "CREATION CATEGORIE effectué ! "+transId, Toast.LENGTH_LONG).show();
                Log.d(TAG, "JSON Carte Création Sent params: "+transId);


            }else {
                Toast.makeText(getContext(), "Echec CREATION CATEGORIE !", Toast.LENGTH_LONG).show();
            }


        }

    }


    /**
     * Shows a dialog that cannot be cancelled, built from the success_dialog layout with the
     * message in its TextView. Any nonzero noIcon hides the icon, and pressing OK dismisses the
     * dialog and resets the form again.
     */
    private void showDialog(String title, String message, int noIcon) {

        MaterialDialog materialDialog = new MaterialDialog.Builder(getContext())
                .title(title)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.success_dialog, true)
                .positiveText("OK")
                .cancelable(false)
                .widgetColorRes(R.color.colorPrimary)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        // TO RESET VIEWS
                        ResetView();


                    }
                }).build();

        View view1 = materialDialog.getCustomView();
        TextView tv = view1.findViewById(R.id.message);
        ImageView iv = view1.findViewById(R.id.success);
        if(noIcon!=0){
            iv.setVisibility(View.GONE);
        }

        tv.setText(message);


        materialDialog.show();


    }


}
