/*
 * Base for list screens. After initActivity, it fills a one-column ColumnGridLayoutManager list
 * with an adapter over getActivityClasses(). Each name is resolved against the package into a
 * ComponentName and labelled from the manifest. A tap starts it through IntentStarter.
 */
package com.mivorio.dev623845.app717030;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of list screens: one entry per activity of getActivityClasses(), labelled as in the
 * manifest; a tap starts it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, because it sets the content layout that holds
        // R.id.recycler.
        initActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new ActivityAdapter(getActivityClasses()));
    }

    private final class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        ActivityAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the row is
            // just the TextView of simple_list_item_1.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Names are relative to the package: "Gallery214730" in package p becomes
            // p.Gallery214730.
            final ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
                    getPackageName() + "." + classNames[position]);
            // If the manifest has no such activity, the raw class name stays as the label and the
            // error is only logged.
            CharSequence label = classNames[position];
            try {
                PackageManager packageManager = getPackageManager();
                label = packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ((TextView) holder.itemView).setText(label);
            // The listener is replaced on every bind, so a recycled row starts the component for
            // its new position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentStarter.start(MivorioRecyclerActivity.this,
                            new Intent().setComponent(component));
                }
            });
        }
    }
}
