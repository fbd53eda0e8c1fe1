/*
 * Builds a privacy screen in code: a web view with a back button and a text label overlaid at the
 * top-left corner. onCreate creates the layout first, so webView exists before loadPage uses it.
 * It then reads the integer "page" extra. For page 1, an HTML template from the assets has its
 * {partners} placeholder replaced with one paragraph per partner; other pages load a policy page
 * that is remote or bundled, depending on network state.
 */
package net.dorbetix.rulering;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import common.Utils;

import partners.Partner;
import partners.PartnerSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class PolicyActivity extends Activity {

    private WebView webView;

    /**
     * Both views share one 58 by 48 dp size at the container's default top-left position. Because
     * the label is added second, its white centred text sits on top of the image.
     */
    private void addBackButton(FrameLayout container) {
        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        Utils.setSelectableBackground(backButton, 0xffeeeeee, true);
        backButton.setOnClickListener(this::close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Utils.dpToPx(this, 58), Utils.dpToPx(this, 48));
        container.addView(backButton, params);

        TextView backLabel = new TextView(this);
        backLabel.setText(R.string.back);
        backLabel.setTextColor(0xffffffff);
        backLabel.setGravity(Gravity.CENTER);
        container.addView(backLabel, new FrameLayout.LayoutParams(params));
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(this);

        addWebView(root);
        addBackButton(root);

        return root;
    }

    /**
     * The 58 dp left margin equals the back button's width, so the page starts beside the button.
     * The right margin mirrors it, and the height wraps the loaded content.
     */
    private void addWebView(FrameLayout container) {
        webView = new WebView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        int marginH = Utils.dpToPx(this, 58);
        int marginV = Utils.dpToPx(this, 8);

        params.setMargins(marginH, marginV, marginH, marginV);

        container.addView(webView, params);
    }

    /**
     * Each partner's name and policy URL go into the markup through %s. With no partners the
     * result is empty, so the template's placeholder simply disappears.
     */
    private String buildPartnersHtml() {
        StringBuilder builder = new StringBuilder();
        for (Partner partner : new PartnerSource(this).getPartners()) {
            builder.append(String.format(Locale.US, "<p>%s - <a href=\"%s\">Privacy policy</a></p>",
                    partner.getName(), partner.getPolicyUrl()));
        }
        return builder.toString();
    }

    // Page 1 lists the partners; any other page shows the app policy, online when possible.
    private void loadPage(int pageId) throws IOException {
        if (pageId == 1) {
            String template = readPartnersTemplate();
            String html = buildPartnersHtml();
            // replace swaps every occurrence of the placeholder; a template without it is shown
            // unchanged.
            String data = template.replace("{partners}", html);
            webView.loadData(data, "text/html; charset=utf-8", "UTF-8");
        } else if (Utils.isNetworkAvailable(this)) {
            this.webView.loadUrl("https://www.appmaker.example/apps/privacy-policy.html");
        } else {
            this.webView.loadUrl("file:///android_asset/privacy-policy.html");
        }
    }

    private void close(View view) {
        finish();
    }

    private String readPartnersTemplate() throws IOException {
        StringBuilder builder = new StringBuilder();

        InputStream is = getAssets().open("partners-policy.html");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            // readLine drops line terminators, so the template is joined into one line with
            // nothing between its original lines.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }

        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createContentView());

        // A missing extra yields 0, which takes the non-partner branch of loadPage.
        int value = getIntent().getIntExtra("page", 0);
        try {
            loadPage(value);
        } catch (IOException exception) {
            // The IOException can only come from opening or reading the partners template, so that
            // failure ends the activity.
            finish();
        }
    }
}
