/*
 * Shows a List<Category> as rows of name and product count, and reports the tapped row's Category
 * to the CategoryAdapterListener given at construction. The adapter keeps the caller's list rather
 * than a copy, so changes to it appear once the adapter is notified.
 */
package com.evleto.quickpro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleto.quickpro.R;
import com.evleto.quickpro.models.Category;

import java.util.List;

public class RecyclerAdapterCategoryR extends RecyclerView.Adapter<RecyclerAdapterCategoryR.MyViewHolder> {

    private Context context;
    private List<Category> categoryList;
    private CategoryAdapterListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, count;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);

            // The click listener is set once when the holder is created, not on every bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so a recycled holder reports the row it
                    // shows now rather than the one it was created for.
                    listener.onCategorySelected(categoryList.get(getAdapterPosition()));
                }
            });
        }
    }

    public RecyclerAdapterCategoryR(Context context, List<Category> categoryList, CategoryAdapterListener listener) {
        this.context = context;
        this.categoryList = categoryList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.name.setText(category.getCategory_name());
        holder.count.setText(category.getProduct_count());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Called once per tap with the Category of the row that was tapped.
     */
    public interface CategoryAdapterListener {
        void onCategorySelected(Category category);
    }
}
