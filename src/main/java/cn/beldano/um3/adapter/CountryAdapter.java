/*
 * Backs a country picker list with a fast-scroll letter index. The constructor publishes the given
 * list as the static countries and builds sectionIndex. That index maps each of the 27 labels A–Z
 * and # to a list position, and the scroller callbacks read it. filter hands the query to a new
 * FilterCountriesTask, which replaces countries and refreshes the adapter.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.Country;
import cn.beldano.um3.toolKits.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountryAdapter extends ArrayAdapter implements SectionIndexer {
    /**
     * Static, so every instance shares it, and FilterCountriesTask replaces it wholesale.
     */
    public static ArrayList<Country> countries;
    public List<String> headers = new ArrayList<String>();

    private HashMap<String, Integer> sectionIndex;
    public String[] sections = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Guards filtered and countries between the filter task's worker and UI halves.
     */
    Object lock = new Object();
    ArrayList<Country> filtered;
    public FilterCountriesTask filterTask = new FilterCountriesTask(this);

    public CountryAdapter(Context context, int textViewResourceId, ArrayList<Country> items) {
        super(context, textViewResourceId, items);
        countries = items;
        this.buildIndex();
    }

    private void buildIndex() {
        // Build header labels and map of position to label indices.
        sectionIndex = new HashMap<>();
        PinyinHelper helper = new PinyinHelper();
        String label;
        String name;
        // Walking from the end makes the last put for a letter its smallest position, where that
        // letter starts. Labels outside A–Z are collected as headers but get no index entry.
        for (int i = countries.size() - 1; i >= 0; --i) {
            name = countries.get(i).getName();
            label = helper.toPinyin(name).substring(0, 1).toUpperCase();
            if ('A' <= label.charAt(0) && 'Z' >= label.charAt(0))
                sectionIndex.put(label, i);
            if (!headers.contains(label))
                headers.add(label);
        }
        int end = (int) 'Z';
        int i;
        // Each letter with no country takes the position of the nearest earlier letter that has
        // one, or 0 if none. Example: A starts at 0 and C at 5 with no B, so B maps to 0.
        for (i = end; i > (int) 'A' - 1; --i) {
            if (!sectionIndex.containsKey("" + ((char) i))) {
                int j = i;
                while (!sectionIndex.containsKey("" + ((char) j)) && j > (int) 'A' - 1) {
                    --j;
                }
                if (j > (int) 'A' - 1 && sectionIndex.containsKey("" + ((char) j))) {
                    int fill = sectionIndex.get("" + ((char) j));
                    sectionIndex.put("" + ((char) i), fill);
                } else {
                    sectionIndex.put("" + ((char) i), 0);
                }
            }
        }
        // After the fill every label in sections has a key, so getPositionForSection never unboxes
        // null.
        sectionIndex.put("#", sectionIndex.get("Z"));
    }

    public Country getCountry(int pos) {
        return countries.get(pos);
    }

    public void filter(String s, boolean expanding) {
        // A new task per call, because an AsyncTask instance can be executed only once.
        filterTask = new FilterCountriesTask(this);
        filterTask.execute(expanding, s);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int pos) {
        return getCountry(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getPositionForSection(int section) {
        String l = sections[section];
        Log.v("choosecountry", "" + section + "     " + l + "      " + sectionIndex.get(l));
        return sectionIndex.get(l);
    }

    @Override
    public int getSectionForPosition(int pos) {
        // Returns the last section that starts at or before pos. With A→0, B→0, C→5 and pos 3, C
        // starts after 3, so section 1 (B) is returned.
        int mi = 0;
        for (int i = 0; i < sections.length; ++i) {
            if (this.getPositionForSection(i) > pos) {
                return mi;
            }
            mi = i;
        }
        return mi;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        Country country = this.getCountry(pos);
        view = LayoutInflater.from(this.getContext()).inflate(R.layout.countryitem, null);
        TextView text = (TextView) view.findViewById(R.id.countryName_country);
        text.setText(country.getName());
        return view;
    }

    @Override
    public boolean isEnabled(int pos) {
        // A row is disabled when its name equals one of the collected first-letter labels.
        return !headers.contains(getCountry(pos).getName());
    }

}
