/*
 * A RecyclerView adapter whose row layout is chosen at construction. The public constructor uses
 * row_latest_movie, and the protected one lets the home adapters pass row_home_movie. Binding
 * loads the poster with Picasso and sets the name, and it fills category, rating and release date
 * only when the inflated layout has those views. A tap goes from ViewHolder.onClick to
 * onItemClicked with the row's adapter position. The default onItemClicked forwards to the
 * LatestmovieClickListener, and subclasses override it to reach their own listener.
 */
package com.elrifen.slab.bongomoviesapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrifen.slab.bongomoviesapp.R;
import com.elrifen.slab.bongomoviesapp.listerners.LatestmovieClickListener;
import com.elrifen.slab.bongomoviesapp.model.LatestmovieModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the newer latest list over the fragment's own list; the home rows extend it with their
 * own row layout and click listener.
 */
public class LatestmovieAdapter extends RecyclerView.Adapter<LatestmovieAdapter.ViewHolder> {
    private Context context;
    /**
     * Read on every bind and count, so the list must not shrink between notifying the adapter and
     * binding rows.
     */
    private List<? extends LatestmovieModel> list;
    /**
     * The layout resource inflated for every row; it decides which of the ViewHolder's views
     * exist.
     */
    private int rowLayout;
    private LatestmovieClickListener clickListener;

    /**
     * Public callers get the full latest row, with all five fields bound.
     */
    public LatestmovieAdapter(Context context, ArrayList<LatestmovieModel> list) {
        this(context, list, R.layout.row_latest_movie);
    }

    /**
     * The wildcard list type lets subclasses pass lists of their own model types.
     */
    protected LatestmovieAdapter(Context context, List<? extends LatestmovieModel> list, int rowLayout) {
        this.context = context;
        this.list = list;
        this.rowLayout = rowLayout;
    }

    public void setClickListener(LatestmovieClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The default click route requires setClickListener with a LatestmovieClickListener before the
     * first tap.
     */
    protected void onItemClicked(View view, int position) {
        clickListener.itemClicked(view, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LatestmovieModel movie = list.get(position);
        // Shows loading_image while the poster loads and failed_image if it fails.
        Picasso.with(context).load(movie.getImageUrl()).placeholder(R.drawable.loading_image)
                .error(R.drawable.failed_image).into(holder.poster);
        holder.name.setText(movie.getMoviename());
        // Only the latest row has these three.
        if (holder.category != null) {
            holder.category.setText(movie.getCategories());
            // Only category is tested for null; rating and releasedate are taken to be present
            // whenever category is.
            holder.rating.setText(movie.getRating());
            holder.releasedate.setText(movie.getReleasedate());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, non-static class, so that onClick can reach the adapter's onItemClicked and,
     * through it, the subclass override.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView poster;
        TextView name, category, rating, releasedate;

        ViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            name = itemView.findViewById(R.id.name);
            // findViewById returns null when the layout lacks an id, and that null is what
            // onBindViewHolder checks.
            category = itemView.findViewById(R.id.category);
            rating = itemView.findViewById(R.id.rating);
            releasedate = itemView.findViewById(R.id.releasedate);
            // The whole row is the click target, not just the poster.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and that value is passed on unchanged.
            onItemClicked(view, getAdapterPosition());
        }
    }
}
