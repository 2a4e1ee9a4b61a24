/*
 * Reads the raw user_agreement text resource line by line, rebuilds it with a newline after each
 * line, and shows it in the agreement TextView using a font loaded from the app assets.
 */
package com.landetec.letter.controller.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landetec.letter.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserAgreementActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        agreementView = findViewById(R.id.tv_user_agreement);
        InputStream file = this.getResources().openRawResource(R.raw.user_agreement);
        BufferedReader  reader = new BufferedReader(new InputStreamReader(file));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine strips line endings, so each one is added back; non-empty text therefore
            // always ends with a newline.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            // A read error is only logged, and the lines read so far are still shown.
            e.printStackTrace();
        }
        // The close sits in its own try so it still runs after a failed read.
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Typeface customFont = Typeface.createFromAsset(this.getAssets(),"font_puhui355.ttf");
        String text = sb.toString();
        agreementView.setText(text);
        agreementView.setTypeface(customFont);

    }
    public TextView agreementView;

}
