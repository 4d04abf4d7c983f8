package girlfriend.kr.co.fanlight.fanlightapp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.Locale;

/**
 * Lists the app's languages. A tap sets that language and returns to the screen the list was
 * opened from, which then shows itself again in the new language.
 */
public class MultiLanguageSelectActivity extends LocalizationActivity {

    // In the order of R.array.language_names; toString() gives the names the screens match.
    static final Locale[] LANGUAGES = {new Locale("ko"), new Locale("en"), new Locale("ja"),
            new Locale("zh", "RCN"), new Locale("zh", "HK"), new Locale("th")};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.language_names)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setLanguage(LANGUAGES[position]);
                finish();
            }
        });
        setContentView(listView);
    }
}
