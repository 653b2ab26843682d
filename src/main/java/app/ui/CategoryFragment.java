/*
 * Lists the entries of the asset image folder and shows them in a three-column grid through
 * FavoritesAdapter, so each cell has a favorite toggle. Tapping a cell opens the details activity
 * and passes only the tapped grid position as an extra.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.gallery.FavoritesAdapter;
import app.gallery.ImageItem;

import com.cydavio.multiaccess.mensfashion2017.Details_Activity;
import com.cydavio.multiaccess.mensfashion2017.R;

import java.io.IOException;
import java.util.ArrayList;

public class CategoryFragment extends Fragment {


    GridView gridView;
    private String imageFolders[];
    ArrayList<ImageItem> items;
    FavoritesAdapter adapter;


    /**
     * Returns the entry names under assetPath, or null when the folder is empty or listing throws
     * an IOException; the count is printed to standard output when there are entries.
     */
    private String[] listAssets(String assetPath) {

        String[] files = null;
        try {
            files = getActivity().getAssets().list(assetPath);
            if (files.length > 0)
                System.out.println(files.length);
            else
            {
                files=null;
            }


        } catch (IOException ex) {

        }
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstancestate) {
        View v = inflater.inflate(R.layout.category_fragment, container, false);
        setHasOptionsMenu(true);
        gridView = v.findViewById(R.id.gridcat);
        this.items = new ArrayList<>();
        // The folder must hold at least one entry, because listAssets returns null for an empty
        // folder and the loop below reads its length.
        imageFolders = listAssets("imagefolder");
        App app = App.getInstance();
        // Each folder entry becomes one ImageItem in listing order, so a grid position equals the
        // entry's index in the listing.
        for (int i = 0; i < imageFolders.length; i++) {
            ImageItem item = new ImageItem();
            item.setPath(imageFolders[i]);
            items.add(item);
        }
        adapter = new FavoritesAdapter(getActivity(), R.layout.list_item, items);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(3);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Details_Activity.class);
                // Only the index is sent, so the receiving screen must resolve the image from that
                // position.
                intent.putExtra("position", position);
                startActivity(intent);
            }

        });

        return v;
    }


}
