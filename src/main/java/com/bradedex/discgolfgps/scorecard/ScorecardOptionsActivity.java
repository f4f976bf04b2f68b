/*
 * Walks the user through three pager pages that pick players, a course layout and a starting hole,
 * then packs the choices into a ScorecardData and starts EditScorecardActivityV2 with it as JSON.
 * OptionsPagerAdapter keeps references to the three page fragments so the activity can read their
 * selections from any page. Picking or creating a layout calls back through
 * LayoutSelectionListener to onLayoutSelected, which stores it in data and refills the
 * starting-hole list. The Next and Prev buttons and the page listener step through page indexes 0
 * to 2, and the final Next checks players and layout before leaving.
 */
package com.bradedex.discgolfgps.scorecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradedex.discgolfgps.R;
import com.bradedex.discgolfgps.layouts.Layout;
import com.bradedex.discgolfgps.layouts.adapters.LayoutPickAdapter;
import com.bradedex.discgolfgps.layouts.adapters.StartingHoleAdapter;
import com.bradedex.discgolfgps.layouts.activities.CreateLayoutActivity;
import com.bradedex.discgolfgps.layouts.storage.LayoutStore;
import com.bradedex.discgolfgps.layouts.repository.LayoutProvider;
import com.bradedex.discgolfgps.players.Player;
import com.bradedex.discgolfgps.players.activities.CreatePlayerActivity;
import com.bradedex.discgolfgps.players.adapters.PickPlayerAdapter;
import com.bradedex.discgolfgps.players.storage.PlayerPrefsStorage;
import com.bradedex.discgolfgps.players.repository.PlayerRepository;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScorecardOptionsActivity extends AppCompatActivity implements LayoutSelectionListener {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.pager)
	ViewPager viewPager;
	@BindView(R.id.nextButton)
	Button nextButton;
	@BindView(R.id.prevButton)
	Button prevButton;

	/**
	 * Turns data into the JSON string sent to the next activity.
	 */
	private Gson gson;
	private OptionsPagerAdapter pagerAdapter;
	/**
	 * data.layout is set early by onLayoutSelected; players, layout and startHole are all
	 * reassigned from the fragments when Done is pressed on the last page.
	 */
	private ScorecardData data;

	/**
	 * Makes one instance of each step fragment up front, so the getters below can read the
	 * selections of pages that are not on screen. After the activity is recreated the pager
	 * shows the restored fragments instead, and instantiateItem puts those in their place.
	 */
	public static class OptionsPagerAdapter extends FragmentPagerAdapter {
		PickPlayersFragment playersFragment;
		PickLayoutFragment layoutFragment;
		PickStartingHoleFragment holeFragment;

		public OptionsPagerAdapter(FragmentManager fm) {
			super(fm);
			this.playersFragment = PickPlayersFragment.newInstance();
			this.layoutFragment = PickLayoutFragment.newInstance();
			this.holeFragment = PickStartingHoleFragment.newInstance();
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 or 1 falls to the hole fragment; getCount limits positions
			// to 0 through 2.
			return (position == 0) ? this.playersFragment : (position == 1) ? this.layoutFragment : this.holeFragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The FragmentManager only calls getItem when it holds no fragment for this position,
			// so the page returned here can differ from the one made in the constructor.
			Object page = super.instantiateItem(container, position);
			if (position == 0) this.playersFragment = (PickPlayersFragment) page;
			else if (position == 1) this.layoutFragment = (PickLayoutFragment) page;
			else this.holeFragment = (PickStartingHoleFragment) page;
			return page;
		}

		/**
		 * Needs the hole fragment's onCreate to have run, because that is where its adapter is
		 * made.
		 */
		public void setLayout(Layout layout) {
			this.holeFragment.setLayout(layout);
		}

		@Override
		public int getCount() {
			// Must match the three fragments above, the titles in getPageTitle, and the page indexes
			// checked in nextClick, prevClick and the page listener.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The index order here is also the order in which the Next button walks the pages.
			return (position == 0) ? "Pick Players" : (position == 1) ? "Choose Layout" : "Starting Hole";
		}

		/**
		 * Empty but not null once the players view exists; before then it is null, which nextClick
		 * also treats as no players.
		 */
		public List<Player> getSelectedPlayers() {
			return this.playersFragment.getSelectedPlayers();
		}

		public Layout getSelectedLayout() {
			// Null until a layout row is tapped or a layout is created, and nextClick rejects that
			// case.
			return this.layoutFragment.getSelectedLayout();
		}

		public int getStartingHole() {
			// A 1-based hole number; it stays 0, the int default, until setLayout has run.
			return this.holeFragment.getStartingHole();
		}
	}

	/**
	 * Lists the stored players sorted by name with a checkbox each. A tap toggles the player in
	 * selectedPlayers and checkedStates, and the same two collections go to PickPlayerAdapter for
	 * drawing the rows.
	 */
	public static class PickPlayersFragment extends Fragment {
		@BindView(R.id.addButton)
		FloatingActionButton addPlayerButton;
		@BindView(R.id.listView)
		ListView listView;

		PickPlayerAdapter adapter;
		/**
		 * Shared with the adapter and made anew in each onCreateView, so a rebuilt view starts
		 * with nothing selected.
		 */
		List<Player> selectedPlayers;
		/**
		 * Keyed by row position in the current name order, not by player.
		 */
		SparseBooleanArray checkedStates;

		public PickPlayersFragment() { }

		static PickPlayersFragment newInstance() {
			PickPlayersFragment fragment = new PickPlayersFragment();
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.pick_players_fragment, container, false);
			ButterKnife.bind(this, view);
			// These must exist before initList, which hands them to the adapter's constructor.
			this.selectedPlayers = new ArrayList<>();
			this.checkedStates = new SparseBooleanArray();
			initList(inflater);
			return view;
		}

		private void initList(LayoutInflater inflater) {
			PlayerRepository repository = new PlayerPrefsStorage(this.getContext());
			adapter = new PickPlayerAdapter(this.getContext(), repository.getAll(), checkedStates, selectedPlayers);
			// Sorted before the list is shown, so row positions in checkedStates follow name
			// order.
			adapter.sort(playerComparator);
			this.listView.setAdapter(adapter);
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
					Player itemAtPosition = (Player)parent.getItemAtPosition(position);
					// contains and remove use Player.equals, so a tap selects the player if absent
					// and deselects it if present.
					if (!selectedPlayers.contains(itemAtPosition)) {
						selectedPlayers.add(itemAtPosition);
						((CheckBox)clickedView.findViewById(R.id.checkbox)).setChecked(true);
						checkedStates.put(position, true);
						adapter.notifyDataSetChanged();
					} else {
						selectedPlayers.remove(itemAtPosition);
						((CheckBox)clickedView.findViewById(R.id.checkbox)).setChecked(false);
						checkedStates.put(position, false);
						adapter.notifyDataSetChanged();
					}
				}
			});
			// Inflated with no parent and added beside the list in the list's parent; setEmptyView
			// then shows it only while the adapter has no rows.
			View emptyView = inflater.inflate(R.layout.empty_player_list, null, false);
			((ViewGroup)this.listView.getParent()).addView(emptyView);
			this.listView.setEmptyView(emptyView);
		}

		@OnClick(R.id.addButton)
		public void addPlayerClick() {
			Intent i = new Intent(this.getContext(), CreatePlayerActivity.class);
			// Request code 1 is the one onActivityResult handles; the new player comes back in the
			// "created player" extra.
			this.startActivityForResult(i, 1);
		}

		public List<Player> getSelectedPlayers() {
			return this.selectedPlayers;
		}

		@Override
		public void onActivityResult(int request, int result, Intent data) {
			// Only request code 1 with Activity.RESULT_OK is handled. A cancelled
			// create leaves the list untouched.
			if ((request == 1) && 
					(result == Activity.RESULT_OK)) {
				Player createdPlayer = (Player)data.getSerializableExtra("created player");

				// Creating a player replaces the current selection: every check is cleared and
				// only the new player ends up selected.
				clearSelection();
				this.adapter.add(createdPlayer);
				// Re-sorted before the position lookup, so the check is recorded at the new
				// player's place in name order; adding Bea to Al and Cy puts her at position 1.
				this.adapter.sort(this.playerComparator);
				this.selectedPlayers.add(createdPlayer);
				this.checkedStates.put(this.adapter.getPosition(createdPlayer), true);
				((CheckBox)adapter.getView(adapter.getPosition(createdPlayer), null, listView).findViewById(R.id.checkbox)).setChecked(true);
				this.adapter.notifyDataSetChanged();
				Toast.makeText(this.getContext(), "Player Created", Toast.LENGTH_SHORT).show();
			}
		}

		private void clearSelection() {
			this.selectedPlayers.clear();
			this.checkedStates.clear();
			for (int i = 0; i < adapter.getCount(); i++) {
				((CheckBox)adapter.getView(i, null, listView).findViewById(R.id.checkbox)).setChecked(false);
			}
		}

		/**
		 * String.compareTo is case-sensitive, so "Zed" sorts before "al".
		 */
		private final Comparator<Player> playerComparator = new Comparator<Player>() {
			@Override
			public int compare(Player a, Player b) {
				return a.getName().compareTo(b.getName());
			}
		};
	}

	/**
	 * Lists the stored layouts sorted by name. A tap, or a layout made through the add button,
	 * becomes the single selection and is reported to the host activity.
	 */
	public static class PickLayoutFragment extends Fragment {
		@BindView(R.id.addButton)
		FloatingActionButton addButton;
		@BindView(R.id.listView)
		ListView listView;

		LayoutSelectionListener listener;
		LayoutPickAdapter adapter;
		Layout selectedLayout;

		public PickLayoutFragment() {
		}

		static PickLayoutFragment newInstance() {
			PickLayoutFragment fragment = new PickLayoutFragment();
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.pick_layout_fragment, container, false);
			ButterKnife.bind(this, view);
			initList(inflater);
			return view;
		}

		@Override
		public void onAttach(Context context) {
			super.onAttach(context);
			// The host must implement LayoutSelectionListener; otherwise this cast throws
			// ClassCastException when the fragment is attached.
			listener = (LayoutSelectionListener) context;
		}

		private void initList(LayoutInflater inflater) {
			// Layouts are read from LayoutStore each time the view is built.
			LayoutProvider provider = new LayoutStore(this.getContext());
			adapter = new LayoutPickAdapter(this.getContext(), provider.getAll());
			adapter.sort(layoutComparator);
			this.listView.setAdapter(adapter);
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
					// Each tap replaces the previous choice, and the listener call then refills
					// the starting-hole page for this layout.
					selectedLayout = adapter.getItem(position);
					adapter.setSelected(position);
					adapter.notifyDataSetChanged();
					listener.onLayoutSelected(selectedLayout);
				}
			});
			View emptyView = inflater.inflate(R.layout.empty_layout_list, null, false);
			((ViewGroup)this.listView.getParent()).addView(emptyView);
			this.listView.setEmptyView(emptyView);
		}

		@OnClick(R.id.addButton)
		public void addLayoutClick() {
			Intent i = new Intent(this.getContext(), CreateLayoutActivity.class);
			this.startActivityForResult(i, 1);
		}

		public Layout getSelectedLayout() {
			return selectedLayout;
		}

		@Override
		public void onActivityResult(int request, int result, Intent data) {
			// Request code 1 matches addLayoutClick; the layout arrives under the "created layout"
			// extra.
			if ((request == 1) && 
					(result == Activity.RESULT_OK)) {
				Layout createdLayout = (Layout)data.getSerializableExtra("created layout");

				this.adapter.add(createdLayout);
				this.adapter.sort(this.layoutComparator);
				// The position is looked up after sorting so the highlight lands on the new
				// layout's place in name order.
				adapter.setSelected(adapter.getPosition(createdLayout));
				this.adapter.notifyDataSetChanged();
				selectedLayout = createdLayout;
				Toast.makeText(this.getContext(), "Layout Created", Toast.LENGTH_SHORT).show();
				// Reported like a tap, after selectedLayout is set, so the starting-hole page
				// resets to the new layout's holes.
				listener.onLayoutSelected(selectedLayout);
			}
		}

		private final Comparator<Layout> layoutComparator = new Comparator<Layout>() {
			@Override
			public int compare(Layout a, Layout b) {
				return a.getName().compareTo(b.getName());
			}
		};
	}

	/**
	 * Shows one radio row per hole of the chosen layout. Its adapter and label list are made in
	 * onCreate, so setLayout works whether or not the view has been created.
	 */
	public static class PickStartingHoleFragment extends Fragment {
		@BindView(R.id.listView)
		ListView listView;

		StartingHoleAdapter adapter;
		List<String> holeLabels;
		/**
		 * A 1-based hole number that tracks the adapter's 0-based selected position plus one.
		 */
		int startingHole;

		public PickStartingHoleFragment() {}

		static PickStartingHoleFragment newInstance() {
			PickStartingHoleFragment fragment = new PickStartingHoleFragment();
			return fragment;
		}

		public void setLayout(Layout layout) {
			// Clearing first drops the previous layout's labels when the layout changes.
			adapter.clear();
			int numHoles = layout.getHoleCount();
			// Labels are 1-based: 18 holes give "Hole 1" to "Hole 18" at positions 0 to 17; zero
			// holes leave the list empty and show the empty view.
			for (int i = 0; i < numHoles; i++) {
				adapter.add("Hole " + (i + 1));
			}

			// Every new layout resets the choice to hole 1 at position 0, even when the layout has
			// no holes.
			startingHole = 1;
			adapter.setSelected(0);
			updateRadioButtons();
			adapter.notifyDataSetChanged();
		}

		/**
		 * Marks only the adapter's selected position as checked and then asks the list to redraw.
		 */
		public void updateRadioButtons() {
			for (int i = 0; i < adapter.getCount(); i++) {
				View v = adapter.getView(i, null, listView);
				if (adapter.getSelected() != i) {
					((RadioButton)v.findViewById(R.id.radiobutton)).setChecked(false);
				} else {
					((RadioButton)v.findViewById(R.id.radiobutton)).setChecked(true);
				}
			}
			adapter.notifyDataSetChanged();
		}

		public int getStartingHole() {
			return this.startingHole;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Made here rather than in onCreateView so the adapter outlives view rebuilds and
			// setLayout can fill it at any time.
			holeLabels = new ArrayList<>();
			adapter = new StartingHoleAdapter(getContext(), holeLabels);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.pick_startinghole_fragment, container, false);
			ButterKnife.bind(this, view);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
					// Position 0 becomes hole 1, position 4 becomes hole 5.
					startingHole = position + 1;
					adapter.setSelected(position);
					updateRadioButtons();
				}
			});

			View emptyView = inflater.inflate(R.layout.empty_starting_hole_list, null, false);
			((ViewGroup)listView.getParent()).addView(emptyView);
			listView.setEmptyView(emptyView);

			return view;
		}
	}

	/**
	 * Must run after ButterKnife.bind, since it reads the bound toolbar field.
	 */
	private void setupToolbar() {
		this.toolbar.setTitle("Scorecard Options");
		setSupportActionBar(this.toolbar);

		// getSupportActionBar is non-null here because setSupportActionBar has just installed the
		// toolbar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public void onLayoutSelected(Layout l) {
		data.layout = l;
		pagerAdapter.setLayout(l);
	}

	@OnClick(R.id.nextButton)
	public void nextClick() {
		// Pages 0 and 1 only advance; checks and launch happen only on page 2, where the button
		// reads Done.
		if (this.viewPager.getCurrentItem() == 0) {
			this.viewPager.setCurrentItem(1);
		}
		else if (this.viewPager.getCurrentItem() == 1) {
			this.viewPager.setCurrentItem(2);
		}
		else if (this.viewPager.getCurrentItem() == 2) {
			// Read from the fragments at the moment of Done, so changes made on any page are
			// included.
			data.players = pagerAdapter.getSelectedPlayers();
			data.layout = pagerAdapter.getSelectedLayout();
			data.startHole = pagerAdapter.getStartingHole();
			// A null list counts the same as an empty one; each failed check shows a dialog and
			// jumps to the page that needs fixing.
			if (data.players == null || data.players.size() < 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(this, this.getTheme()));
				builder.setMessage("You must select at least one player").setTitle("Oops!").setPositiveButton("Ok", null);
				builder.create().show();
				this.viewPager.setCurrentItem(0);
			}
			else if (data.layout == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(this, this.getTheme()));
				builder.setMessage("You must select a course layout").setTitle("Oops!").setPositiveButton("Ok", null);
				builder.create().show();
				this.viewPager.setCurrentItem(1);
			}
			else {
				Intent i = new Intent(this, EditScorecardActivityV2.class);
				// The whole ScorecardData travels as one JSON string under this key.
				i.putExtra("com.bradedex.discgolfgps.scorecard.ScorecardOptionsData",
						gson.toJson(data, ScorecardData.class));
				this.startActivity(i);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.scorecard_options_activity);

		ButterKnife.bind(this);
		// The first page has no previous page; onPageSelected keeps both buttons in step after
		// this.
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setText("Next");

		setupToolbar();
		gson = new Gson();
		data = new ScorecardData();
		pagerAdapter = new OptionsPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 2 keeps every page's fragment alive, so the hole fragment
		// exists when a layout is picked and each getter can read a page that is off screen.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Only the last page turns Next into Done, matching where nextClick validates and
				// launches.
				if (position == 0) {
					prevButton.setVisibility(View.INVISIBLE);
					nextButton.setText("Next");
				}
				if (position == 1) {
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setText("Next");
				}
				if (position == 2) {
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setText("Done");
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@OnClick(R.id.prevButton)
	public void prevClick() {
		// Does nothing on page 0; on pages 1 and 2 it steps back by one.
		if (this.viewPager.getCurrentItem() != 0) {
			if (this.viewPager.getCurrentItem() == 1) {
				this.viewPager.setCurrentItem(0);
			}
			else if (this.viewPager.getCurrentItem() == 2) {
				this.viewPager.setCurrentItem(1);
			}
		}
	}
}
