/*
 * Turns a category chosen in the create-circle dialog into a new-circle request for Circle_Name,
 * passing the label and a numeric index.
 */
package cn.beldano.um3.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Listener for the category list inside the "create circle" dialog.
 * Dismisses the dialog and opens the circle name editor for
 * the chosen category.
 */
class CircleTypeItemClickListener implements AdapterView.OnItemClickListener {

    final Circle_Main main;

    CircleTypeItemClickListener(Circle_Main main) {
        this.main = main;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.main.categoryAdapter.dismiss();
        // The row's label text is sent on unchanged as the type extra.
        String value = ((Adapter) adapterView.getAdapter()).getItem(position).toString();
        int type = 0;
        // Positions 0 to 3 become indexes 1 to 4 and position 4 becomes 0; for example, the third
        // row gives 3. Any other position keeps the initial 0.
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 0;
                break;
        }
        Intent intent = new Intent(this.main.context, Circle_Name.class);
        intent.putExtra("isnew", true);
        intent.putExtra("type", value);
        intent.putExtra("index", type);
        this.main.startActivity(intent);
    }
}
