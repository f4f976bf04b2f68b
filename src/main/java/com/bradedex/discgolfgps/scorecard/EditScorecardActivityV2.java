/*
 * Runs the second scorecard screen, where pages hold only each hole's player scores. A header
 * owned by the activity shows hole number, par, distance and note for the selected page, and the
 * activity's own prev, next and edit buttons act on that hole. The holeNumber field tracks the
 * selected hole: onCreate sets it to the start hole, each page change resets it, and edit, next
 * and prev all read it. Hole edits go to EditHoleActivity and come back in onActivityResult.
 * Scores and saving work as on the first screen, through the one shared Scorecard.
 */
package com.bradedex.discgolfgps.scorecard;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.DistanceUtils;
import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;
import com.google.gson.Gson;

/**
 * Acts as both ScoreUpdater and ScorecardProvider for its hole fragments.
 */
public class EditScorecardActivityV2 extends AppCompatActivity implements ScoreUpdater, ScorecardProvider {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.pager_header) PagerTabStrip pagerHeader;
    @BindView(R.id.holeInfo) TextView holeView;
    @BindView(R.id.editHole) ImageButton editHole;
    @BindView(R.id.prev) ImageButton prev;
    @BindView(R.id.next) ImageButton next;
    @BindView(R.id.holeNote) TextView noteView;

    Scorecard scorecard;

    private HolePagerAdapterV2 pagerAdapter;
    /**
     * Fade-in animators are loaded once in onCreate and restarted on the header and note each time
     * a page is selected.
     */
    Animator holeAnimator;
    Animator noteAnimator;

    private Gson gson;
    /**
     * Holds the hole number, not the pager position, of the page shown; it starts at the
     * scorecard's start hole.
     */
    int holeNumber;

    /**
     * Builds three lines: the hole, the par, and the distance rounded to a whole number in feet or
     * meters, as DistanceUtils selects. For hole 3, par 4 and 87.6 m in metric units, the text is
     * Hole 3, Par 4 and 88 Meters, one per line.
     */
    private void updateHoleInfo(int number, int par, double meters) {
        StringBuilder builder = new StringBuilder();
        builder.append("Hole ");
        builder.append(number);
        builder.append("\n");

        builder.append("Par ");
        builder.append(par);
        builder.append("\n");

        if (DistanceUtils.isImperialUnit()) {
            long distance = Math.round(DistanceUtils.metersToFeet(meters));
            builder.append(distance);
            builder.append(" Feet");
        } else {
            long distance = Math.round(meters);
            builder.append(distance);
            builder.append(" Meters");
        }

        holeView.setText(builder.toString());
    }

    private void updateNote(String note) {
        noteView.setText(note);
    }

    private void setupToolbar() {
        toolbar.setTitle(scorecard.data.layout.getName());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Matches the first screen's adapter. Pages are created per hole number through
     * getHoleNumberFromStart and counted by getHoleCount, and all of them are rebuilt on each
     * notifyDataSetChanged.
     */
    public static class HolePagerAdapterV2 extends FragmentStatePagerAdapter {
        ScoreUpdater host;
        ScorecardProvider provider;

        public HolePagerAdapterV2(FragmentManager fm, ScoreUpdater host, ScorecardProvider provider) {
            super(fm);
            this.host = host;
            this.provider = provider;
        }

        @Override
        public Fragment getItem(int position) {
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
            return provider.getScorecard().getHoleCount();
        }

        // makes the pager recreate its pages when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * A page here shows only the player list. Par and navigation belong to the activity, so
     * updatePar, onPrevClick and onNextClick are empty and only score changes are sent on to host.
     */
    public static class HoleFragment extends Fragment implements ScoreUpdater {
        @BindView(R.id.list) ListView list;

        ScoreUpdater host;
        ScorecardProvider provider;
        PlayerScoreAdapter scoreAdapter;
        int holeNumber;

        static HoleFragment newInstance(int holeNumber) {
            HoleFragment fragment = new HoleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("holeNumber", holeNumber);

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public void updatePar(int holeNumber, int par) {
        }

        @Override
        public void updateScore(String playerKey, int holeNumber, int strokes) {
            host.updateScore(playerKey, holeNumber, strokes);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host must implement both interfaces, or these casts throw ClassCastException.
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
            View rootView = inflater.inflate(R.layout.scorecard_hole_v2, container, false);

            ButterKnife.bind(this, rootView);

            // The adapter gets this fragment as its ScoreUpdater, so stroke changes pass through
            // updateScore to the activity.
            scoreAdapter = new PlayerScoreAdapter(getContext(), holeNumber, this, provider);
            list.setAdapter(scoreAdapter);

            return rootView;
        }

        @Override
        public void onPrevClick() {
        }

        @Override
        public void onNextClick() {
        }
    }

    /**
     * Sends the selected hole's number, par, distance and note, all taken from the layout, to
     * EditHoleActivity under request code 1, which onActivityResult matches.
     */
    @OnClick(R.id.editHole)
    public void onEditHoleClick() {
        Intent intent = new Intent(this, EditHoleActivity.class);

        intent.putExtra("HOLE_NUM", holeNumber);
        intent.putExtra("HOLE_PAR", scorecard.data.layout.getPar(holeNumber));
        intent.putExtra("HOLE_DISTANCE_METERS", scorecard.data.layout.getDistance(holeNumber));
        intent.putExtra("HOLE_NOTES", scorecard.data.layout.getHoleNote(holeNumber));

        startActivityForResult(intent, 1);
    }

    /**
     * Only a RESULT_OK reply to request 1 is applied, and any other code changes nothing. The
     * returned distance, note and par are written to the layout for the returned hole number.
     * Every page is then rebuilt and the header is redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();

                int holeNum = bundle.getInt("HOLE_NUM");
                int holePar = bundle.getInt("HOLE_PAR");
                double holeDistanceMeters = bundle.getDouble("HOLE_DISTANCE_METERS");
                String holeNote = bundle.getString("HOLE_NOTES");

                scorecard.data.layout.setDistance(holeNum, holeDistanceMeters);
                scorecard.data.layout.setHoleNote(holeNum, holeNote);
                scorecard.data.layout.setPar(holeNum, holePar);

                pagerAdapter.notifyDataSetChanged();

                updateHoleInfo(holeNum, holePar, holeDistanceMeters);
                updateNote(scorecard.data.layout.getHoleNote(holeNumber));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scorecard_activity_v2);

        ButterKnife.bind(this);

        // fadein drives the header and fadein2 the note; onPageSelected retargets and restarts
        // both.
        holeAnimator = AnimatorInflater.loadAnimator(this, R.animator.fadein);
        noteAnimator = AnimatorInflater.loadAnimator(this, R.animator.fadein2);

        // Marking the tab strip as decor makes the ViewPager lay it out as a fixed header rather
        // than as a page.
        ViewPager.LayoutParams pagerLayout = ((ViewPager.LayoutParams) pagerHeader.getLayoutParams());
        pagerLayout.isDecor = true;

        Intent intent = getIntent();
        // A recreated screen, after a turn of the phone, goes on with the round it kept in
        // onSaveInstanceState.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : intent.getExtras();

        gson = new Gson();

        // As on the first screen, options JSON starts a new round, while saved Scorecard JSON
        // resumes one and has its layout reloaded from LayoutStore.
        String jsonOptions = bundle.getString("com.bradedex.discgolfgps.scorecard.ScorecardOptionsData");

        if (jsonOptions != null) {
            ScorecardData scorecardData = gson.fromJson(jsonOptions, ScorecardData.class);
            scorecard = new Scorecard(scorecardData);
        } else if (bundle.getString("com.bradedex.discgolfgps.scorecard.Scorecard") != null) {
            String jsonScorecard = bundle.getString("com.bradedex.discgolfgps.scorecard.Scorecard");
            scorecard = gson.fromJson(jsonScorecard, Scorecard.class);

            // reload the layout from storage
            LayoutStore layoutStore = new LayoutStore(getApplicationContext());
            scorecard.data.layout = layoutStore.getLayout(scorecard.getLayoutSubtitle());
        }


        // ViewPager does not call onPageSelected for the page it shows first, so the header for
        // the start hole is filled here.
        holeNumber = scorecard.data.startHole;

        int holePar = scorecard.getPar(holeNumber);
        double holeDistanceMeters = scorecard.data.layout.getDistance(holeNumber);

        updateHoleInfo(holeNumber, holePar, holeDistanceMeters);
        updateNote(scorecard.data.layout.getHoleNote(holeNumber));

        setupToolbar();

        pagerAdapter = new HolePagerAdapterV2(getSupportFragmentManager(), this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // Maps the new position to a hole number and stores it in holeNumber before anything
            // else, because edit, next and prev read that field. It then redraws and fades in the
            // header and note, disables prev on the start hole, and shows the done icon on the
            // hole equal to getPreviousHole.
            @Override
            public void onPageSelected(int position) {
                holeNumber = scorecard.getHoleNumberFromStart(position);

                int holePar = scorecard.getPar(holeNumber);
                double holeDistanceMeters = scorecard.data.layout.getDistance(holeNumber);

                updateHoleInfo(holeNumber, holePar, holeDistanceMeters);
                updateNote(scorecard.data.layout.getHoleNote(holeNumber));

                holeAnimator.setTarget(holeView);
                holeAnimator.start();

                noteAnimator.setTarget(noteView);
                noteAnimator.start();

                if (holeNumber == scorecard.getStartHole()) {
                    prev.setEnabled(false);
                } else {
                    prev.setEnabled(true);
                }

                if (holeNumber == scorecard.getPreviousHole()) {
                    next.setImageResource(R.drawable.ic_done_black_24dp);
                } else {
                    next.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Par changes reach the layout only through onActivityResult on this screen, so updates from
     * the fragments are ignored.
     */
    @Override
    public void updatePar(int holeNumber, int par) {
    }

    /**
     * Every page is rebuilt after a score change so that all holes reread the shared scorecard.
     */
    @Override
    public void updateScore(String playerKey, int holeNumber, int strokes) {
        scorecard.setHoleScore(playerKey, holeNumber, strokes);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * This is the click handler wired by the view binding, and it forwards to the ScoreUpdater
     * method so taps and fragment calls share one path.
     */
    @OnClick(R.id.next)
    public void onNext() {
        onNextClick();
    }

    /**
     * The end of the round is found by hole number, not position. When the selected hole equals
     * getPreviousHole, the round is marked finished, saved with its layout and opened in
     * ViewScorecardActivity. Otherwise the pager moves one page on, and onPageSelected then
     * updates holeNumber.
     */
    @Override
    public void onNextClick() {
        if (holeNumber == scorecard.getPreviousHole()) {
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

    @OnClick(R.id.prev)
    public void onPrev() {
        onPrevClick();
    }

    /**
     * On the start hole the tap does nothing; elsewhere the pager goes back one page.
     */
    @Override
    public void onPrevClick() {
        if (holeNumber != scorecard.getStartHole()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * The round and its layout are saved on every pause, including hole edits from
     * EditHoleActivity, which live in the layout.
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
     * holeNumber is not saved, so after recreation onCreate sets it back to the start hole.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.bradedex.discgolfgps.scorecard.Scorecard", gson.toJson(scorecard, Scorecard.class));
    }

    @Override
    public Scorecard getScorecard() {
        return scorecard;
    }
}
