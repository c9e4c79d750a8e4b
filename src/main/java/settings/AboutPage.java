/*
 * Shows the About page with its title and a version label; the version text is fixed in code
 * rather than read from the installed package.
 */
package settings;

import android.widget.TextView;

import app.navigation.BaseNavFragment;

import com.garlarix.R;

import java.util.Locale;

public class AboutPage extends BaseNavFragment {

    @Override
    public int getLayoutId() {
        return R.layout.page_about;
    }

    @Override
    public void initPage() {
        getTitleBar().titleView.setText("关于");
        TextView versionLabel = findView(R.id.tvVersion);
        String versionString = String.format(Locale.CHINA, "版本号: %s", "1.0.0.0");
        versionLabel.setText(versionString);
    }

}
