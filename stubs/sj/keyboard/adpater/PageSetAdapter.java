// Replacement for the XhsEmoticonsKeyboard library: the emoticons the keyboard shows (each one the
// text it puts in), handing the picked one to the listener.
package sj.keyboard.adpater;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final List<String> emoticons;
    private final EmoticonClickListener<String> listener;

    public PageSetAdapter(List<String> emoticons, EmoticonClickListener<String> listener) {
        this.emoticons = new ArrayList<String>(emoticons);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return emoticons.size();
    }

    @Override
    public String getItem(int position) {
        return emoticons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(20);
        cell.setText(getItem(position));
        return cell;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onEmoticonClick(getItem(position), 0, false);
        }
    }
}
