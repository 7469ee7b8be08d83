/*
 * Binds saved notifications to rows of the notification_item layout for a RecyclerView, showing
 * title, content and a formatted date. The adapter keeps the list reference it is given, not a
 * copy, so changes made to that list show up only after the owner notifies the adapter.
 */
package com.mitavan.beto_mobil.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.NotificationModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Kayıtlı bildirimlerin listesi: başlık, içerik ve tarih.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final List<NotificationModel> notifications;
    private final Context context;

    public NotificationAdapter(List<NotificationModel> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The timestamp is read as epoch milliseconds and formatted as day.month.year hour:minute
        // in the device locale and time zone. A new formatter is created on every bind.
        NotificationModel notification = notifications.get(position);
        holder.textTitle.setText(notification.getTitle());
        holder.textContent.setText(notification.getContent());
        holder.textDate.setText(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                .format(new Date(notification.getTimestamp())));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Each holder looks up its three text views once at creation, and onBindViewHolder reuses them
     * for every row it is bound to.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle, textContent, textDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.textTitle);
            textContent = itemView.findViewById(R.id.textContent);
            textDate = itemView.findViewById(R.id.textDate);
        }
    }
}
