/*
 * Binds a list of matches into rows that show both teams with logos, the series, date, venue, a
 * live countdown to the start time and three yes/no icons. Each element is cast to Cricket on
 * bind. The sport code given to the constructor picks the server folder the logos come from. Each
 * holder keeps its own CountDownTimer, so a recycled row stops the previous match's countdown
 * before starting a new one. Tapping a row either shows a warning dialog or stores the match in
 * DetailsActivity.cricket and then fires the callback.
 */
package com.my.perfect11.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.perfect11.Constant;
import com.my.perfect11.R;
import com.my.perfect11.activities.DetailsActivity;
import com.my.perfect11.model.Cricket;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Every element must be a Cricket, because onBindViewHolder casts each one. The adapter only
     * reads this list with get and size.
     */
    private final List<Object> list;
    private final OnTopicClickListener onTopicClickListener;
    /**
     * Sport code: 11 to 18 select the cricket, basketball, football, kabaddi, hockey, baseball,
     * volleyball and handball logo folders; any other value falls back to the cricket folder.
     */
    private final int type;

    public MatchAdapter(Context context, List<Object> list, OnTopicClickListener onTopicClickListener, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.onTopicClickListener = onTopicClickListener;
    }


    @NonNull
    @Override
    public CricketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same match layout, so viewType is ignored.
        return new CricketViewHolder(LayoutInflater.from(context).inflate(R.layout.match, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Cricket cricket = (Cricket) list.get(position);
        CricketViewHolder cricketViewHolder = (CricketViewHolder) holder;
        // Starts as the cricket folder so unmatched codes still get a path. For example, type 13
        // with team A "IND" loads APP_URL_MAIN + "images/team/football/ind.png".
        String imageLink = Constant.APP_URL_MAIN + "images/team/cricket/";
        if (type == 11) {
            imageLink = Constant.APP_URL_MAIN + "images/team/cricket/";
        } else if (type == 12) {
            imageLink = Constant.APP_URL_MAIN + "images/team/basketball/";
        } else if (type == 13) {
            imageLink = Constant.APP_URL_MAIN + "images/team/football/";
        } else if (type == 14) {
            imageLink = Constant.APP_URL_MAIN + "images/team/kabaddi/";
        } else if (type == 15) {
            imageLink = Constant.APP_URL_MAIN + "images/team/hockey/";
        } else if (type == 16) {
            imageLink = Constant.APP_URL_MAIN + "images/team/baseball/";
        } else if (type == 17) {
            imageLink = Constant.APP_URL_MAIN + "images/team/volleyball/";
        } else if (type == 18) {
            imageLink = Constant.APP_URL_MAIN + "images/team/handball/";
        }
        cricketViewHolder.team1.setText(cricket.getMatch_teamA());
        cricketViewHolder.team2.setText(cricket.getMatch_teamB());
        // The logo file name is the team name in lower case plus ".png". The placeholder stays if
        // the load fails.
        Picasso.get().load(imageLink + cricket.getMatch_teamA().toLowerCase() + ".png")
                .placeholder(R.drawable.logo)
                .fit()
                .into(cricketViewHolder.image1);
        Picasso.get().load(imageLink + cricket.getMatch_teamB().toLowerCase() + ".png")
                .placeholder(R.drawable.logo)
                .fit()
                .into(cricketViewHolder.image2);
        cricketViewHolder.txtSeries.setText(cricket.getMatch_name());
        cricketViewHolder.txtDate.setText(cricket.getMatch_date());
        cricketViewHolder.txtPlace.setText(cricket.getMatch_view());
        Locale locale = Locale.getDefault();
        // The timer string is read in the device's default locale and time zone. On a
        // ParseException, date stays null and the status below becomes "Completed".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        Date currentTime = new Date();
        Date date = null;
        try {
            date = formatter.parse(cricket.getMatch_timer());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A start time already past, or one that cannot be read, shows "Completed" at once.
        // Otherwise a countdown ticks every second until the start time and then shows
        // "Completed". A rebound row first stops the countdown of the match it showed before.
        if (cricketViewHolder.countDownTimer != null) cricketViewHolder.countDownTimer.cancel();
        if (date == null || currentTime.after(date)) {
            cricketViewHolder.txtStatus.setText("Completed");
        } else {
            long targetTime = date.getTime();
            // Positive here because currentTime is not after date. It is zero when both are equal.
            long diffInMillis = targetTime - currentTime.getTime();
            cricketViewHolder.countDownTimer = new CountDownTimer(diffInMillis, 1000) {
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {

                    // The time left is split into days, hours, minutes and seconds by repeated
                    // division and subtraction. For example, 90061000 ms gives 1 day, 3661000 ms
                    // left, then 1 hour, 61000 left, then 1 minute, then 1 second, shown as "01d
                    // 01h 01m 01s".
                    long days = millisUntilFinished / (24 * 60 * 60 * 1000);
                    long remainingMillis = millisUntilFinished - (days * (24 * 60 * 60 * 1000));
                    long hours = remainingMillis / (60 * 60 * 1000);
                    remainingMillis -= hours * (60 * 60 * 1000);
                    long minutes = remainingMillis / (60 * 1000);
                    remainingMillis -= (minutes * (60 * 1000));
                    long seconds = remainingMillis / 1000;
                    // "%02d" only pads to two digits, so a count of 100 days or more prints in
                    // full.
                    String remainingTime = String.format("%02d", days) + "d " + String.format("%02d", hours) + "h " + String.format("%02d", minutes) + "m " + String.format("%02d", seconds) + "s";
                    cricketViewHolder.txtStatus.setText(remainingTime);
                }

                @SuppressLint("SetTextI18n")
                public void onFinish() {
                    cricketViewHolder.txtStatus.setText("Completed");
                }
            };
            cricketViewHolder.countDownTimer.start();
        }

        // An empty match_detail or match_image shows the "not" icon on its label; any other value
        // shows "yes".
        if (cricket.getMatch_detail().equals("")) {
            cricketViewHolder.pre.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.not, 0);
        } else {
            cricketViewHolder.pre.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yes, 0);
        }
        if (cricket.getMatch_image().equals("")) {
            cricketViewHolder.ptm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.not, 0);
        } else {
            cricketViewHolder.ptm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yes, 0);
        }
        // Only "false", in any case, shows the "not" icon; every other value, including an empty
        // string, shows "yes".
        if (cricket.getMatch_final().equalsIgnoreCase("false")) {
            cricketViewHolder.ftm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.not, 0);
        } else {
            cricketViewHolder.ftm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yes, 0);
        }
        // The listener is set again on every bind, so it always acts on the match now shown in
        // this row.
        cricketViewHolder.itemView.setOnClickListener(view -> {
            // Without details there is nothing to open, so a cancellable warning dialog appears
            // instead; its ok button only dismisses it.
            if (cricket.getMatch_detail().equals("")) {
                final Dialog dialog = new Dialog(context, R.style.transparent_dialog);
                dialog.setContentView(R.layout.warning);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.findViewById(R.id.ok).setOnClickListener(view1 -> dialog.dismiss());
                dialog.show();
            } else {
                // The static field is set before the callback runs, so anything the callback
                // starts finds this match already in place.
                DetailsActivity.cricket = cricket;
                if (onTopicClickListener != null) {
                    onTopicClickListener.onTopicClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Carries no arguments; the chosen match reaches the receiver only through
     * DetailsActivity.cricket.
     */
    public interface OnTopicClickListener {
        void onTopicClick();
    }

    private static class CricketViewHolder extends RecyclerView.ViewHolder {
        private final TextView team1;
        private final TextView team2;
        private final TextView txtDate;
        private final TextView txtPlace;
        private final TextView txtStatus;
        private final TextView txtSeries;
        private final ImageView image1;
        private final ImageView image2;
        private final TextView pre;
        private final TextView ptm;
        private final TextView ftm;
        /**
         * Null until a future match is bound to this row, then replaced on each such bind.
         */
        private CountDownTimer countDownTimer;

        CricketViewHolder(@NonNull View itemView) {
            super(itemView);
            team1 = itemView.findViewById(R.id.txtTeam1);
            team2 = itemView.findViewById(R.id.txtTeam2);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtPlace = itemView.findViewById(R.id.txtPlace);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtSeries = itemView.findViewById(R.id.txtSeries);
            image1 = itemView.findViewById(R.id.imgTeam1);
            image2 = itemView.findViewById(R.id.imgTeam2);
            pre = itemView.findViewById(R.id.pre);
            ptm = itemView.findViewById(R.id.ptm);
            ftm = itemView.findViewById(R.id.ftm);
        }
    }
}
