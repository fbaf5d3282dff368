/*
 * Activity whose only behavior is to inflate the TabelaSport layout resource as its content when
 * the system creates it.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.opticasouza.l2smart.R;

public class TabelaJogos extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so that AppCompat setup is in place before the views inflate.
        setContentView(R.layout.TabelaSport);

    }}
