/*
 * Displays the privacy policy. The raw resource privacy_policy is read line by line into one
 * string, which is shown in a TextView using a font loaded from assets.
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

public class PrivacyPolicyActivity extends AppCompatActivity {

    public TextView policyView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        policyView = findViewById(R.id.tv_privacy_policy);

        InputStream inputStream = getResources().openRawResource(R.raw.privacy_policy);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder privacyPolicy = new StringBuilder();
        String line;

        try {
            // readLine drops line endings, so "\n" is appended after each line. A read error ends
            // the loop, and whatever was read so far is still shown.
            while ((line = bufferedReader.readLine()) != null) {
                privacyPolicy.append(line);
                privacyPolicy.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stream is closed in its own try, so a read failure does not skip the close.
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 获取自定义字体
        Typeface customFont = Typeface.createFromAsset(getAssets(), "font_puhui355.ttf");

        // 设置隐私政策文本内容和样式
        String policyText = privacyPolicy.toString();
        policyView.setText(policyText);
        policyView.setTypeface(customFont);
    }

}
