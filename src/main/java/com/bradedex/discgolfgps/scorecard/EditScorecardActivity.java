/*
 * Runs the first scorecard screen, where a round is scored one hole per swipeable page. onCreate
 * builds a Scorecard from JSON, either from fresh options or from a saved round, and hands it to a
 * pager whose hole fragments fetch it back through getScorecard. Fragments report par changes,
 * stroke changes and next/prev taps to the activity through ScoreUpdater. The activity writes each
 * change into the one shared Scorecard and rebuilds every page. The round and its layout are
 * written to storage on each pause, and also when next is tapped on the last page, which then
 * opens the finished scorecard.
 */
package com.bradedex.discgolfgps.scorecard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;
import com.google.gson.Gson;

/**
 * Serves as both ScoreUpdater and ScorecardProvider for its hole fragments, which cast the context
 * to these two types in onAttach.
 */
public class EditScorecardActivity extends AppCompatActivity implements ScoreUpdater, ScorecardProvider {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.pager_header) PagerTabStrip pagerHeader;

    /**
     * The one Scorecard that every page reads and every edit writes; within this class it is
     * assigned only in onCreate.
     */
    Scorecard scorecard;
    private HolePagerAdapter pagerAdapter;
    private Gson gson;

    /**
     * Must run after scorecard and its layout are set, because the title comes from the layout
     * name.
     */
    private void setupToolbar() {
        toolbar.setTitle(scorecard.data.layout.getName());
        
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Pager positions go through getHoleNumberFromStart, so page titles and fragments use hole numbers
     * rather than positions.
     */
    public static class HolePagerAdapter extends FragmentStatePagerAdapter {
        ScoreUpdater host;
        ScorecardProvider provider;

        public HolePagerAdapter(FragmentManager fm, ScoreUpdater host, ScorecardProvider provider) {
            super(fm);
            this.host = host;
            this.provider = provider;
        }

        @Override
        public Fragment getItem(int position) {
            // The scorecard is fetched from the provider on each call rather than held, so the
            // adapter always sees the activity's current object.
            Scorecard scorecard = provider.getScorecard();
            return HoleFragment.newInstance(scorecard.getHoleNumberFromStart(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Scorecard scorecard = provider.getScorecard();
            int holeNumber = scorecard.getHoleNumberFromStart(position);
            return "Hole " + holeNumber;
        }

        @Override
        public int getCount() {
            // There is one page per hole of the round, so positions run from 0 to getHoleCount() -
            // 1.
            return provider.getScorecard().getHoleCount();
        }

        // makes the pager recreate its pages when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * One page of the pager, holding a par button, the players' scores for its hole and next/prev
     * buttons. It keeps no scorecard of its own: every read goes through provider and every change
     * is passed up to host.
     */
    public static class HoleFragment extends Fragment implements ScoreUpdater {
        @BindView(R.id.list) ListView list;
        @BindView(R.id.par) Button par;
        @BindView(R.id.next) Button next;
        @BindView(R.id.prev) Button prev;

        ScoreUpdater host;
        ScorecardProvider provider;
        PlayerScoreAdapter scoreAdapter;
        int holeNumber;

        /**
         * The hole number travels in the arguments bundle so it survives when the pager or the
         * system recreates the fragment; onCreate reads it back.
         */
        static HoleFragment newInstance(int holeNumber) {
            HoleFragment fragment = new HoleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("holeNumber", holeNumber);

            fragment.setArguments(bundle);

            return fragment;
        }

        /**
         * Hole numbers are compared, not page positions. The next button reads Done on the hole
         * equal to the scorecard's getPreviousHole value. On the start hole, prev is made
         * INVISIBLE, so it still takes up its space in the layout.
         */
        private void updateNavButtons(Hole hole, int startHole, int prevHole) {
            if (prevHole == hole.getNumber()) {
                next.setText("Done");
            } else {
                next.setText("Next");
            }

            if (startHole == hole.getNumber()) {
                prev.setVisibility(View.INVISIBLE);
            } else {
                prev.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The fragment is itself a ScoreUpdater so that PlayerScoreAdapter can report to it; both
         * par and score updates are forwarded unchanged to the activity.
         */
        @Override
        public void updatePar(int holeNumber, int par) {
            host.updatePar(holeNumber, par);
        }

        @Override
        public void updateScore(String playerKey, int holeNumber, int strokes) {
            host.updateScore(playerKey, holeNumber, strokes);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host context must implement both ScoreUpdater and ScorecardProvider, or these
            // casts throw ClassCastException. onAttach runs before onCreateView, so provider is
            // already set when the view is built.
            host = (ScoreUpdater) context;
            provider = (ScorecardProvider) context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            holeNumber = getArguments().getInt("holeNumber");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.scorecard_hole, container, false);

             // Binding must come before any use of list, par, next or prev below.
             ButterKnife.bind(this, rootView);

            Scorecard scorecard = provider.getScorecard();
            Hole hole = scorecard.getHole(holeNumber);
            int startHole = scorecard.getStartHole();
            // lastHole is the value that decides whether next reads Done.
            int lastHole = scorecard.getPreviousHole();

            scoreAdapter = new PlayerScoreAdapter(getContext(), holeNumber, this, provider);
            list.setAdapter(scoreAdapter);

            updateNavButtons(hole, startHole, lastHole);

            par.setText("Par " + hole.getPar());

            return rootView;
        }

        @OnClick(R.id.par)
        public void onParClick() {
            Scorecard scorecard = provider.getScorecard();
            final Hole hole = scorecard.getHole(holeNumber);
            int currentPar = hole.getPar();

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // The dialog lists R.array.par_options and maps a choice index to a par by adding 2.
            // With a current par of 3, item 1 starts checked, and picking item 2 sets par 4. Each
            // choice is saved and shown at once, and Ok only closes the dialog.
            builder.setTitle("Set Par")
                .setPositiveButton("Ok", null)
                .setSingleChoiceItems(R.array.par_options, currentPar - 2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The hole object is changed here, and host.updatePar then writes the same
                        // par through the activity's scorecard, which rebuilds the pages.
                        hole.setPar(which + 2);
                        host.updatePar(holeNumber, hole.getPar());
                        par.setText("Par " + String.valueOf(hole.getPar()));
                    }
                });

            AlertDialog dialog = builder.create();

            dialog.show();
        }

        /**
         * Both navigation taps are handed to the activity, which owns the pager.
         */
        @Override
        @OnClick(R.id.next)
        public void onNextClick() {
            host.onNextClick();
        }

        @Override
        @OnClick(R.id.prev)
        public void onPrevClick() {
            host.onPrevClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scorecard_activity);

        ButterKnife.bind(this);

        // Marking the tab strip as decor makes the ViewPager lay it out as a fixed header instead
        // of treating it as a page.
        final ViewPager.LayoutParams pagerHeaderLayoutParams = ((ViewPager.LayoutParams) pagerHeader.getLayoutParams());
        pagerHeaderLayoutParams.isDecor = true;

        Intent intent = getIntent();
        // A recreated screen, after a turn of the phone, goes on with the round it kept in
        // onSaveInstanceState.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : intent.getExtras();

        gson = new Gson();

        // A ScorecardOptionsData key starts a new round from options. Otherwise a whole serialised
        // Scorecard is expected; onSaveInstanceState writes only this form, so a recreated screen
        // always takes the second branch.
        String jsonOptions = bundle.getString("com.bradedex.discgolfgps.scorecard.ScorecardOptionsData");

        if (jsonOptions != null) {
            ScorecardData scorecardData = gson.fromJson(jsonOptions, ScorecardData.class);
            scorecard = new Scorecard(scorecardData);
        } else {
            String jsonScorecard = bundle.getString("com.bradedex.discgolfgps.scorecard.Scorecard");
            // After deserialising, the round's layout is replaced by the one stored under
            // getLayoutSubtitle, so layout edits saved by onPause are the ones the round works
            // with.
            scorecard = gson.fromJson(jsonScorecard, Scorecard.class);

            // reload the layout from storage
            LayoutStore layoutStore = new LayoutStore(getApplicationContext());
            scorecard.data.layout = layoutStore.getLayout(scorecard.getLayoutSubtitle());
        }

        setupToolbar();

        // The activity passes itself twice, once as host and once as provider.
        pagerAdapter = new HolePagerAdapter(getSupportFragmentManager(), this, this);
        viewPager.setAdapter(pagerAdapter);
        // All three callbacks are empty, so changing pages alters no state on this screen.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Writes the par into the scorecard, then posts the page rebuild through runOnUiThread, which
     * runs it at once when already on the main thread.
     */
    @Override
    public void updatePar(final int holeNumber, int par) {
        scorecard.setPar(holeNumber, par);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateScore(String playerKey, int holeNumber, int strokes) {
        scorecard.setHoleScore(playerKey, holeNumber, strokes);
        // Every page is rebuilt, so later holes show the new throwing order and totals.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * On the last page, position getHoleCount() - 1 (17 in an 18-hole round), the round is marked
     * finished and saved with its layout. ViewScorecardActivity is then started with the scorecard
     * as JSON under the key scorecard. On any other page the pager just moves one page on.
     */
    @Override
    public void onNextClick() {
        if (viewPager.getCurrentItem() == scorecard.getHoleCount() - 1) {
            scorecard.markFinished();

            ScorecardStore scorecardStore = new ScorecardStore(getApplicationContext());
            scorecardStore.saveScorecard(scorecard);

            LayoutStore layoutStore = new LayoutStore(getApplicationContext());
            layoutStore.saveLayout(scorecard.data.layout);

            Toast.makeText(this, "Scorecard Saved", Toast.LENGTH_SHORT).show();

            Intent viewScorecard = new Intent(this, ViewScorecardActivity.class);
            viewScorecard.putExtra("scorecard", gson.toJson(scorecard, Scorecard.class));
            startActivity(viewScorecard);
        } else { 
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * On page 0 the tap does nothing; elsewhere the pager goes back one page.
     */
    @Override
    public void onPrevClick() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Saving on every pause keeps storage in step with the in-memory round even when the user
     * leaves without finishing; onCreate later reloads the layout from this same store.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ScorecardStore scorecardStore = new ScorecardStore(getApplicationContext());
        scorecardStore.saveScorecard(scorecard);

        LayoutStore layoutStore = new LayoutStore(getApplicationContext());
        layoutStore.saveLayout(scorecard.data.layout);
    }

    /**
     * Only the full Scorecard JSON is saved, under the same key that onCreate checks second.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.bradedex.discgolfgps.scorecard.Scorecard", gson.toJson(scorecard, Scorecard.class));
    }

    /**
     * The same object is returned every time, so changes that fragments or adapters make through
     * it act on the activity's round.
     */
    @Override
    public Scorecard getScorecard() {
        return scorecard;
    }
}
