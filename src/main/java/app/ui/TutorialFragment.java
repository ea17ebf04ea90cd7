/*
 * Builds one page of a multi-page walkthrough from a single shared layout. newInstance stores the
 * page index in the argument Bundle. onCreateView reads the index back and reveals and fills only
 * the views that page uses: a logo with welcome text, a large image and text pair, or a screenshot
 * with a caption.
 */
package app.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welneno.infoloc.R;

public class TutorialFragment extends Fragment{
    public TutorialFragment() {

    }

    /**
     * The index travels in the arguments so it survives recreation through the empty constructor.
     * getArguments() is used without a null check, so pages must be created through this method.
     */
    public static TutorialFragment newInstance(int page) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Each case only shows and fills views. Any index other than 0 to 3 returns the layout as
        // inflated.
        switch(getArguments().getInt("page")){
            // Page 0 pairs the logo with the small text view, enlarged to 30sp for the welcome
            // message.
            case 0:
                contentView.findViewById(R.id.newlogo).setVisibility(View.VISIBLE);
                ((TextView)contentView.findViewById(R.id.text_tutorial_small)).setText(R.string.welcome_to_infoloc);
                ((TextView)contentView.findViewById(R.id.text_tutorial_small)).setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
                contentView.findViewById(R.id.text_tutorial_small).setVisibility(View.VISIBLE);
                break;
            case 1:
                // Page 1 only makes the big image and big text visible, keeping the content the
                // layout gives them.
                contentView.findViewById(R.id.image_tutorial_big).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.text_tutorial_big).setVisibility(View.VISIBLE);
                break;
            // Pages 2 and 3 reuse the same small image and small text views, each with its own
            // screenshot and caption. getActivity() must be non-null here, which holds while the
            // view is being created.
            case 2:
                ((ImageView)contentView.findViewById(R.id.image_tutorial_small)).setImageDrawable(
                        ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.screenshot2));
                contentView.findViewById(R.id.image_tutorial_small).setVisibility(View.VISIBLE);
                ((TextView)contentView.findViewById(R.id.text_tutorial_small)).setText(R.string.search_info);
                contentView.findViewById(R.id.text_tutorial_small).setVisibility(View.VISIBLE);
                break;
            case 3:
                ((ImageView)contentView.findViewById(R.id.image_tutorial_small)).setImageDrawable(
                        ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.screenshot3));
                contentView.findViewById(R.id.image_tutorial_small).setVisibility(View.VISIBLE);
                ((TextView)contentView.findViewById(R.id.text_tutorial_small)).setText(R.string.favorite_info);
                contentView.findViewById(R.id.text_tutorial_small).setVisibility(View.VISIBLE);
                break;
        }
        return contentView;
    }


}
