package com.meldelia.hcp.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Drag to reorder for the app-centre tab tags: as MyItemTouchHelper, but the first tag stays first
 * (it cannot be dragged and nothing can be dropped on its place).
 */
public class TextItemTouchHelper extends MyItemTouchHelper {

    public TextItemTouchHelper(Context context, List<?> list, RecyclerView.Adapter<?> adapter) {
        super(context, list, adapter);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == 0) {
            return makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        if (target.getAdapterPosition() == 0) {
            return false;
        }
        return super.onMove(recyclerView, viewHolder, target);
    }
}
