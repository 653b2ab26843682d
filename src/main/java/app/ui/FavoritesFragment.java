/*
 * Shows stored favorites in a three-column grid through BookmarkAdapter, and on a tap opens the
 * favorites detail activity with the position and an array of favorite paths. onCreateView builds
 * the grid and refreshes the shared AdController. onResume reloads favorites from FavoriteStore,
 * replaces the adapter so toggles made on other screens show up, and rebuilds the path array in
 * the same order as the grid. It refreshes the AdController again only when the controller is
 * missing or reports needsRefresh. A tapped position indexes both the adapter list and paths, so
 * the two are rebuilt together.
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

import app.gallery.BookmarkAdapter;
import app.gallery.ImageItem;

import com.cydavio.multiaccess.mensfashion2017.FavDetails_Activity;
import com.cydavio.multiaccess.mensfashion2017.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.data.FavoriteStore;

public class FavoritesFragment extends Fragment {

    GridView gridView;
    BookmarkAdapter adapter;
    FavoriteStore favStore;
    List<ImageItem> favorites;
    private FavoriteStore.AdController adController;


    private String imageFolders[];
    String[] paths;
    ArrayList<String> pathList;



    /**
     * Returns the entry names under assetPath, or null when the folder is empty or listing throws
     * an IOException.
     */
    private String[] listAssets(String assetPath) {

        String[] files = null;
        try {
            files = getActivity().getAssets().list(assetPath);
            if (files.length > 0)
                System.out.println(files.length);
            else {
                files = null;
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
        favStore=new FavoriteStore(getActivity());
        // The controller comes from its shared INSTANCE, so refresh state is common to every user
        // of it.
        adController=FavoriteStore.AdController.INSTANCE;
        adController.refresh(getActivity());


        favorites=favStore.getAllFavorites();
        // This first adapter shows the stored favorites; onResume replaces it with a freshly
        // loaded list.
        adapter=new BookmarkAdapter(getActivity(),R.layout.list_item,favorites);
        gridView.setAdapter(adapter);
        // From here favorites holds the asset folder names, not the stored favorites, until onResume
        // reloads it.
        this.favorites=new ArrayList<>();
        imageFolders = listAssets("imagefolder");
        App app = App.getInstance();
        for (int i = 0; i < imageFolders.length; i++) {
            ImageItem item = new ImageItem();
            item.setPath(imageFolders[i]);
            favorites.add(item);
        }
        gridView.setNumColumns(3);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FavDetails_Activity.class);
                // The grid position is also the index into paths, because both come from the same
                // favorites list in onResume.
                intent.putExtra("position", position);
                // paths stays null until onResume fills it.
                intent.putExtra("VID", paths);
                startActivity(intent);
            }

        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        favorites=favStore.getAllFavorites();
        // A new adapter over a fresh list is bound on every resume, so favorites added or removed
        // on other screens appear.
        adapter=new BookmarkAdapter(getActivity(),R.layout.list_item,favorites);
        gridView.setAdapter(adapter);
        pathList = new ArrayList<String>();
        // This starts as a zero-length array, and toArray allocates a new array whenever the list
        // no longer fits. With two favorites, the first pass yields length 1 and the second length
        // 2, so the final length equals favorites.size(); with no favorites it stays empty.
        paths = new String[pathList.size()];
        for(int index = 0; index < favorites.size(); index++){
            ImageItem favItem=favorites.get(index);
            pathList.add(favItem.getPath());
            paths = pathList.toArray(paths);
        }
        // onCreateView has already set adController, so on the usual path only the needsRefresh
        // check decides whether to refresh.
        if (adController == null){
            adController = FavoriteStore.AdController.INSTANCE;
            adController.refresh(getActivity());
        }
        else if(adController.needsRefresh())
            adController.refresh(getActivity());
    }
}
