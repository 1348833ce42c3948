/*
 * Binds each Parametros to the platform's two-line list row, putting its title in the first line
 * and its subtitle in the second.
 */
package com.meltarex.ringtonesdecaballos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each row's title and subtitle in the platform's two-line list item.
 */
public class AdapterParametros extends ArrayAdapter<Parametros> {

    public AdapterParametros(Context context, ArrayList<Parametros> items) {
        // Passing text1 as the text field lets ArrayAdapter's own getView fill it with the item's
        // toString(); getView below then overwrites both lines with the real values.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent either reuses convertView or inflates simple_list_item_2, so the row always
        // has both text1 and text2.
        View vista = super.getView(position, convertView, parent);
        Parametros item = getItem(position);
        ((TextView) vista.findViewById(android.R.id.text1)).setText(item.getNombre());
        ((TextView) vista.findViewById(android.R.id.text2)).setText(item.getDescripcion());
        return vista;
    }
}
