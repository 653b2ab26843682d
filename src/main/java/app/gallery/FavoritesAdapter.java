/*
 * Binds ImageItem entries to grid cells, each with an asset image loaded by Picasso and a favorite
 * toggle backed by FavoriteStore. A cell is inflated once and its two views are kept in a
 * ViewHolder stored as the row's tag; each bind then loads the image, puts the item path on the
 * icon, and sets the icon from a store lookup. The icon's click listener queries the store again,
 * adds or removes the path and changes the icon, so the toggle persists when the cell is rebound.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydavio.multiaccess.mensfashion2017.R;
import com.squareup.picasso.Picasso;
import com.util.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import app.data.FavoriteStore;

public class FavoritesAdapter extends ArrayAdapter<ImageItem> {

    FavoriteStore favorites;
    int layoutId;
    Context context;
    ArrayList<ImageItem> items= new ArrayList<ImageItem>();

    public FavoritesAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> objects ) {
        super(context, layoutResourceId,objects);
        layoutId = layoutResourceId;
        this.context = context;
        this.items = objects;

        favorites=new FavoriteStore(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        final String path;

        if (row == null) {
            // The context must be an Activity; any other Context makes this cast throw on the
            // first inflation.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing the parent with attach set to false gives the row the grid's layout params
            // while leaving the grid to add the returned row itself.
            row = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            // The view lookups run only for a new row; recycled rows get the same views back from
            // the tag.
            holder.image = row.findViewById(R.id.imageIcon);
            holder.favIcon = row.findViewById(R.id.imageViewfav);
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) row.getTag();
        }
        // This is the same list handed to the superclass, so a position that getCount allows is a
        // valid index here.
        ImageItem item = items.get(position);



        Picasso.get()
                .load("file:///android_asset/imagefolder/"+item.getPath())
                .into(holder.image);

        // The path on the tag is what the click listener reads, so it follows whichever item the
        // recycled row shows now.
        holder.favIcon.setTag(item.getPath());
         path = holder.favIcon.getTag().toString();
        List<ImageItem> favList = favorites.findByPath(holder.favIcon.getTag().toString());
        if(favList.size()==0)
            holder.favIcon.setImageResource(R.drawable.fav);
        else
        {
            ImageItem favItem=favList.get(0);
            if(favItem.getPath().equals(path))
            {
                holder.favIcon.setImageResource(R.drawable.fav_hover);
            }
        }
        // A final copy lets the anonymous listener capture the holder, which is assigned in two
        // branches.
        final ViewHolder holderCopy=holder;
        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currPath=v.getTag().toString();
                List<ImageItem> favList = favorites.findByPath(currPath);
                // No stored match means add the bound path and highlight the icon; a match with
                // the same path means remove it and show the plain icon.
                if(favList.size()==0) {
                    favorites.addFavorite(new ImageItem(path));
                    Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    holderCopy.favIcon.setImageResource(R.drawable.fav_hover);

                }
                else
                {
                    ImageItem favItem=favList.get(0);
                    if(favItem.getPath().equals(currPath))
                    {
                        favorites.removeFavorite(new ImageItem(path));
                        Toast.makeText(context,"Removed from Favorites",Toast.LENGTH_SHORT).show();
                        holderCopy.favIcon.setImageResource(R.drawable.fav);

                    }
                }

            }
        });

        return row;
    }

    static class ViewHolder {
        SquareImageView image;
        ImageView favIcon;

    }
}
