/*
 * Shows a list of picked attachments. Each row has a Picasso-loaded preview from a Uri, its file
 * name and a remove button. Two parallel lists share the adapter position: imagePaths sets the row
 * count and imageNames supplies the label, so imageNames needs at least as many entries. Removal
 * does not happen here; a tap only reports the row position to the listener, which has to change
 * the lists and notify the adapter.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {
   private final Context mContext;
   /**
    * Labels, matched to imagePaths by index.
    */
   private final ArrayList<String> imageNames;
   private final ArrayList<Uri> imagePaths;
   /**
    * Receives the position of the row whose remove button was tapped.
    */
   private final ItemSelectionListener removeListener;

   public AttachmentAdapter(Context mContext, ArrayList<String> imageNames, ArrayList<Uri> imagePaths, ItemSelectionListener attachmentRemoveListener) {
      this.mContext = mContext;
      this.imageNames = imageNames;
      this.imagePaths = imagePaths;
      this.removeListener = attachmentRemoveListener;
   }

   /**
    * Forwards the position captured when the row was last bound; the adapter itself never edits
    * its lists.
    */
   private static final void onRemoveClicked(AttachmentAdapter adapter, int position, View view) {
      adapter.removeListener.onItemSelected(position);
   }

   public int getItemCount() {
      // The row count comes from the Uri list alone, so a shorter name list fails when a later row
      // is bound.
      return this.imagePaths.size();
   }

   public void onBindViewHolder(AttachmentAdapter.AttachmentViewHolder holder, final int position) {
      // Picasso loads the Uri asynchronously, so a recycled row starts a fresh load into the same
      // ImageView.
      Picasso.with(this.mContext).load(this.imagePaths.get(position)).into(holder.getImage());
      holder.getFilenameView().setText((CharSequence)this.imageNames.get(position));
      // The listener is replaced on every bind, so a recycled button reports the row it now shows.
      holder.getRemoveButton().setOnClickListener((view) -> {
         onRemoveClicked(this, position, view);
      });
   }

   public AttachmentAdapter.AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(this.mContext).inflate(R.layout.attachment_list_item, parent, false);
      return new AttachmentAdapter.AttachmentViewHolder(v);
   }

   public static final class AttachmentViewHolder extends RecyclerView.ViewHolder {
      private final ImageView image;
      private final TextView filenameView;
      private final Button removeButton;

      /**
       * Looks up the three child views once per inflated row so binding does not search the view
       * tree again.
       */
      public AttachmentViewHolder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.attachment_image);
         this.image = (ImageView)view;
         view = itemView.findViewById(R.id.filename);
         this.filenameView = (TextView)view;
         view = itemView.findViewById(R.id.remove_attachment_btn);
         this.removeButton = (Button)view;
      }

      public final ImageView getImage() {
         return this.image;
      }

      public final TextView getFilenameView() {
         return this.filenameView;
      }

      public final Button getRemoveButton() {
         return this.removeButton;
      }
   }
}
