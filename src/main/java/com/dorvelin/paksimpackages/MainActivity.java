/*
 * Inflates activity_main and, on a first start only, adds HomeFragment to fragmentContainer, so
 * the company grid is the first screen shown.
 */
package com.dorvelin.paksimpackages;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvelin.paksimpackages.fragments.HomeFragment;

/**
 * Holds the fragments in fragmentContainer, starting with the company grid.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the transaction, because the container id that the fragment is added to
        // exists only once this layout is set.
        setContentView(R.layout.activity_main);

        // On a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, new HomeFragment()).commit();
        }
    }
}
