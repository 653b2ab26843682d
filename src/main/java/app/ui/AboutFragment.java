/*
 * Inflates the about screen and finds its header bar, the app title, version, email and website
 * labels, and three divider views. It then sets fixed colours from resources: the header bar gets
 * the background colour, and every label and divider is set to black, replacing whatever the
 * layout declares. The views are stored in fields, but only onCreateView uses them.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.multiaccess.mensfashion2017.R;

public class AboutFragment extends Fragment {

    LinearLayout abLine;
    TextView titleApp;
    TextView titleName;
    TextView versionTitle;
    TextView versionName;
    TextView emailTitle;
    TextView emailName;
    TextView websiteTitle;
    TextView websiteName;

    View divider1;
    View divider2;
    View divider3;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstancestate) {
        // Inflated against the container without attaching; the fragment manager attaches the
        // returned view.
        View v = inflater.inflate(R.layout.about_fragment, container, false);
        abLine=v.findViewById(R.id.ab_line);
        versionName=v.findViewById(R.id.version_name);
        versionTitle=v.findViewById(R.id.version_title);
        emailTitle=v.findViewById(R.id.email_title);
        emailName=v.findViewById(R.id.email_name);
        titleName=v.findViewById(R.id.titlename);
        titleApp=v.findViewById(R.id.titleapp);
        websiteName=v.findViewById(R.id.website_name);
        websiteTitle=v.findViewById(R.id.website_title);
        // The ids view1 to view3 are the three divider lines between the label groups.
        divider1=v.findViewById(R.id.view1);
        divider2=v.findViewById(R.id.view2);
        divider3=v.findViewById(R.id.view3);

        // getResources needs the fragment to be attached to a context, which holds while
        // onCreateView runs.
        abLine.setBackgroundColor(getResources().getColor(R.color.background));
        versionName.setTextColor(getResources().getColor(R.color.black));
        versionTitle.setTextColor(getResources().getColor(R.color.black));
        emailTitle.setTextColor(getResources().getColor(R.color.black));
        emailName.setTextColor(getResources().getColor(R.color.black));
        titleName.setTextColor(getResources().getColor(R.color.black));
        titleApp.setTextColor(getResources().getColor(R.color.black));
        websiteName.setTextColor(getResources().getColor(R.color.black));
        websiteTitle.setTextColor(getResources().getColor(R.color.black));

        divider1.setBackgroundColor(getResources().getColor(R.color.black));
        divider2.setBackgroundColor(getResources().getColor(R.color.black));
        divider3.setBackgroundColor(getResources().getColor(R.color.black));

        return v;
    }
}
