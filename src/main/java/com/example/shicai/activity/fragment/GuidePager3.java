/*
 * Last guide page, whose button leaves the guide. The host activity's "target" extra decides the
 * destination: "1" opens Main, and any other value, including a missing extra, opens CitySelector.
 */
package com.example.shicai.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.shicai.R;
import com.example.shicai.activity.CitySelector;
import com.example.shicai.activity.Main;

/**
 * 引导页3
 */
public class GuidePager3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guidepager3, null);
        ImageView tv_experience = (ImageView) view.findViewById(R.id.tv_experience);
        // Read once when the view is built; a null extra fails the "1" check and leads to
        // CitySelector.
        final String target = getActivity().getIntent().getStringExtra("target");
        tv_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if ("1".equals(target)) {
                    intent = new Intent(getActivity(), Main.class);
                } else {
                    intent = new Intent(getActivity(), CitySelector.class);
                }
                if (intent != null) {
                    startActivity(intent);
                    // Finishing the host activity removes the guide from the back stack, so Back
                    // from the next screen does not return to it.
                    getActivity().finish();
                }
            }
        });
        return view;
    }

}
