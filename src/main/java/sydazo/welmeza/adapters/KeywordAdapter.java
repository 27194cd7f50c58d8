package sydazo.welmeza.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import sydazo.welmeza.model.Address2;

/**
 * One row per blocked keyword. The keyword is kept in the name of each Address2.
 */
public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder> {

    private final Activity activity;
    private List<Address2> keywords = new ArrayList<>();

    public KeywordAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setKeywords(List<Address2> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.keyword_list_item, parent, false);
        return new KeywordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        holder.keywordView.setText(keywords.get(position).getName());
    }

    public static class KeywordViewHolder extends RecyclerView.ViewHolder {
        private final TextView keywordView;

        public KeywordViewHolder(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.keyword_tv);
        }
    }
}
