/*
 * Shows a list of ImageItem entries as grid cells, loading each picture from the app's image asset
 * folder with Picasso and adding a favorite icon whose look depends on a FavoriteStore lookup by
 * the item's path. Tapping the icon queries the store again, adds or removes the path, and swaps
 * the icon, so the store holds the favorite state rather than the adapter. Cells are recycled
 * through a ViewHolder kept in the view's tag, and getView reads the list it was given by
 * position.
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

public class BookmarkAdapter extends ArrayAdapter<ImageItem> {

    private Activity activity;
    private int layoutId;
    private List<ImageItem> items;
    /**
     * Copy of the list taken at construction, so later changes to the passed list do not show up
     * in it.
     */
    private ArrayList<ImageItem> filteredItems;
    FavoriteStore favorites;
    private ImageItem currentItem;

    public BookmarkAdapter(Activity mContext, int resource, List<ImageItem> objects) {
        super(mContext, resource, objects);
        this.activity = mContext;
        this.layoutId = resource;
        this.items = objects;
        // Each adapter opens its own FavoriteStore on the activity, and every favorite read and
        // write goes through it.
        favorites = new FavoriteStore(activity);
        filteredItems = new ArrayList<ImageItem>();
        filteredItems.addAll(items);

    }

    public class ViewHolder {
        SquareImageView image;
        ImageView favIcon;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            // The holder rides in the tag so a recycled view gets its holder back; its view fields
            // are filled in again on every bind below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Guards the position: with 3 items, positions 0 to 2 pass (1, 2 and 3 are each at most
        // 3), and any higher position returns the view without binding it.
        if (items != null && position + 1 <= items.size()) {
            currentItem = items.get(position);
            holder.image = convertView.findViewById(R.id.imageIcon);
            holder.favIcon = convertView.findViewById(R.id.imageViewfav);

            Picasso.get()
                    .load("file:///android_asset/imagefolder/" + currentItem.getPath())
                    .into(holder.image);
            // Storing the path on the icon lets the click listener read the path of whichever item
            // this recycled view shows now.
            holder.favIcon.setTag(currentItem.getPath());
            final String path = holder.favIcon.getTag().toString();
            List<ImageItem> favList = favorites.findByPath(holder.favIcon.getTag().toString());
            // An empty lookup means the item is not a favorite; otherwise a first match with an
            // equal path gets the highlighted icon.
            if (favList.size() == 0)
                holder.favIcon.setImageResource(R.drawable.fav);
            else {
                ImageItem favItem = favList.get(0);
                if (favItem.getPath().equals(path)) {
                    holder.favIcon.setImageResource(R.drawable.fav_hover);
                }
            }
            // The holder is assigned in two branches, so it is not effectively final and cannot be
            // captured by the anonymous listener; this final copy can be.
            final ViewHolder holderCopy = holder;
            holder.favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Querying the store at click time, not at bind time, means a toggle made
                    // after binding is seen here.
                    String currPath = v.getTag().toString();
                    List<ImageItem> favList = favorites.findByPath(currPath);
                    if (favList.size() == 0) {
                        favorites.addFavorite(new ImageItem(path));
                        Toast.makeText(activity,"Added to Bookmark",Toast.LENGTH_SHORT).show();
                        holderCopy.favIcon.setImageResource(R.drawable.fav_hover);

                    } else {
                        ImageItem favItem = favList.get(0);
                        if (favItem.getPath().equals(currPath)) {
                            favorites.removeFavorite(new ImageItem(path));
                            Toast.makeText(activity,"Removed from Bookmark",Toast.LENGTH_SHORT).show();
                            holderCopy.favIcon.setImageResource(R.drawable.fav);
                        }
                    }
                }
            });
        }
        return convertView;
    }
}
