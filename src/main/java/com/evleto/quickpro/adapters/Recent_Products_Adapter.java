/*
 * Feeds product rows to a RecyclerView from parallel string arrays indexed by adapter position,
 * with no copying of the arrays. Each row gets the name, the description, the new price followed
 * by the currency, and an image decoded from the Base64 text in r_imag. The length of product_name
 * alone sets the item count.
 */
package com.evleto.quickpro.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleto.quickpro.R;

public class Recent_Products_Adapter extends RecyclerView.Adapter<Recent_Products_Adapter.MyViewHolder> {

    /**
     * Parallel arrays: index i of each one describes the same product.
     */
    private String[] product_name, product_description, r_imag, product_devise, r_price_new;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, description, price;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.product_name);
            description = view.findViewById(R.id.product_description);
            price = view.findViewById(R.id.product_price);
            image = view.findViewById(R.id.product_image);
        }
    }

    public Recent_Products_Adapter(String[] productId, String[] product_name, String[] product_description,
                                   String[] r_imag, String[] r_price_old, String[] product_devise, String[] r_price,
                                   String[] r_price_new, String[] r_prix_percent, Context context) {
        this.product_name = product_name;
        this.product_description = product_description;
        this.r_imag = r_imag;
        this.product_devise = product_devise;
        this.r_price_new = r_price_new;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(product_name[position]);
        holder.description.setText(product_description[position]);
        // For example, "1200" and "CDF" show as "1200 CDF".
        holder.price.setText(r_price_new[position] + " " + product_devise[position]);
        // The photo comes as the app uploads it: Base64 of the image bytes
        byte[] photo = Base64.decode(r_imag[position], Base64.DEFAULT);
        // Bytes that do not form a decodable image give a null bitmap, which leaves the view
        // empty; text that is not valid Base64 makes decode throw instead.
        holder.image.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
    }

    @Override
    public int getItemCount() {
        // Every other array must be at least this long, or binding a row past its end throws
        // ArrayIndexOutOfBoundsException.
        return product_name.length;
    }
}
