/*
 * Lists job tasks as read-only text rows with a check icon. Taps on the text or icon reach a
 * TaskCheckedListener only while jobInProgress holds. That requires a non-preview adapter, a job
 * progress object, a status other than FINISHED, and JobProgressHelperKt.isRequestInProgress.
 * updateRequest swaps the request and rebinds, so the tap gate follows it. setListItems replaces
 * the tasks, and getTasks returns a copy without blank notes.
 */
package com.obrilix.properlyv2.cleaner.work.landscape;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.domain.progress.JobProgressHelperKt;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.calravan.api.graphql.type.JobStatus;

import java.util.ArrayList;
import java.util.Iterator;

public class TextFragmentListAdapter extends RecyclerView.Adapter {

    private ArrayList<JobTask> listItems;
    private TaskCheckedListener listener;

    private Context context;

    /**
     * In preview mode taps are ignored and every icon shows unchecked.
     */
    private boolean preview;
    private JobRequest jobRequest;

    public TextFragmentListAdapter(Context context, ArrayList<JobTask> listItems, TaskCheckedListener listener, boolean preview, JobRequest jobRequest) {
        this.context = context;
        this.listItems = listItems;
        this.listener = listener;
        this.preview = preview;
        this.jobRequest = jobRequest;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_text_only_list, parent, false);
        return new ListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ListItemHolder) {
            ListItemHolder listItemHolder = (ListItemHolder) holder;

            String note = listItems.get(position).getNote();
            listItemHolder.textView.setText(note);
            // The text and the icon share one handler, so tapping either has the same effect.
            listItemHolder.textView.setOnClickListener(v -> checkTask(listItemHolder, position));

            toggleCheckbox(listItemHolder, listItems.get(position).isDone());
            listItemHolder.checkBox.setOnClickListener(v -> checkTask(listItemHolder, position));
        }
    }

    /**
     * Nothing happens without a listener or outside a running job.
     */
    private void checkTask(ListItemHolder listItemHolder, int position) {
        if (listener != null && jobInProgress()) {
            // Redraws the icon from isDone as it stands before the listener runs. Any change the
            // listener makes appears only when the row is bound again.
            toggleCheckbox(listItemHolder, listItems.get(position).isDone());
            // Passes the holder's layout position rather than the bound position.
            listener.taskChecked(listItemHolder.getLayoutPosition());
        }
    }

    private void toggleCheckbox(ListItemHolder listItemHolder, boolean checked) {
        // Preview forces the unchecked icon even for tasks that are done.
        if (checked && !preview) {
            listItemHolder.checkBox.setImageResource(R.drawable.ic_sm_item_checked);
        } else {
            listItemHolder.checkBox.setImageResource(R.drawable.ic_sm_item_check);
        }
    }

    /**
     * Rebinding every row applies the new request to the job progress check.
     */
    public void updateRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here. getTasks, however, needs a non-null list.
        return listItems == null ? 0 : listItems.size();
    }

    public void setListItems(ArrayList<JobTask> listItems) {
        this.listItems = listItems;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the same task objects; the adapter's list is left untouched.
     */
    public ArrayList<JobTask> getTasks() {
        ArrayList<JobTask> copyList = new ArrayList<>();
        copyList.addAll(listItems);
        Iterator<JobTask> iterator = copyList.iterator();

        while (iterator.hasNext()) {
            JobTask item = iterator.next();
            // Drops null and whitespace-only notes. For example, null and "  " are removed, while
            // "Mop floor" is kept.
            if (item.getNote() == null || item.getNote().trim().length() == 0) {
                iterator.remove();
            }
        }
        return copyList;
    }


    public interface TaskCheckedListener {
        void taskChecked(int position);
    }

    public class ListItemHolder extends RecyclerView.ViewHolder {

        public ImageView checkBox;
        public EditText editText;
        public TextView textView;

        public ListItemHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkBox);

            editText = itemView.findViewById(R.id.edtListItem);
            // The row layout has both an edit field and a text view. This adapter hides the edit
            // field so rows stay read-only.
            editText.setVisibility(View.GONE);

            textView = itemView.findViewById(R.id.txtListItem);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * preview short-circuits before jobRequest is read. Otherwise jobRequest must be non-null.
     */
    public boolean jobInProgress() {
        return !preview && jobRequest.getJobProgress() != null &&
                jobRequest.getStatus() != JobStatus.FINISHED && JobProgressHelperKt.isRequestInProgress(jobRequest);
    }
}
