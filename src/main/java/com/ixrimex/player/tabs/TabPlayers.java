/*
 * Shows the stored player roster as a grid of rows and lets the user add players, delete them and
 * mark who attends. The number of players per row comes from Config.LINE, which is set from the
 * screen orientation before the adapter builds any row. ListViewAdapter reads and edits the shared
 * PlayerList lists: the full roster plus the men and women lists of attending players. Adding a
 * player happens in a reusable dialog view, and a deletion is confirmed in its own dialog; both
 * save through Utils.updatePlayerForFile. ByteLengthFilter limits the typed name by its encoded
 * byte length, not by its character count.
 */
package com.ixrimex.player.tabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrimex.player.Config;
import com.ixrimex.player.Player;
import com.ixrimex.player.R;
import com.ixrimex.player.Utils;
import com.ixrimex.player.games.PlayerList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TabPlayers extends Fragment implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener{
	/**
	 * The adapter is created here because the add dialog's OK handler must refresh it after
	 * changing the roster.
	 */
	ListViewAdapter mAdapter;
	ListView mPlayerList;

	/**
	 * The dialog view and its fields are inflated once and reused each time the add dialog is
	 * opened.
	 */
	ViewGroup mDialogView;
	EditText mEditName;
	CheckBox mCheckMan;
	CheckBox mCheckWoman;
	AlertDialog.Builder mAdd;

	ImageView addImage;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.tab_players, container, false);

		mPlayerList = (ListView)v.findViewById(R.id.player_listview);

		mAdapter = new ListViewAdapter();

		// Config.LINE must be set before the first getView call, because each ViewHolder sizes its
		// arrays from it: 2 players per row in portrait and 3 in landscape.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) Config.LINE = 2;
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) Config.LINE = 3;

		mPlayerList.setAdapter(mAdapter);

		mDialogView = (ViewGroup)inflater.inflate(R.layout.player_dialog, null);

		mEditName = (EditText)mDialogView.findViewById(R.id.edit_player);
		mCheckMan = (CheckBox)mDialogView.findViewById(R.id.check_man);
		mCheckWoman = (CheckBox)mDialogView.findViewById(R.id.check_woman);

		mCheckMan.setOnCheckedChangeListener(this);
		mCheckWoman.setOnCheckedChangeListener(this);

		addImage = (ImageView)v.findViewById(R.id.add_player);
		addImage.setOnClickListener(this);

		// The name field rejects input whose encoded length would go past Config.MAX_NAME_BYTES
		// bytes.
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new ByteLengthFilter(Config.MAX_NAME_BYTES, "KSC5601");
		mEditName.setFilters(filters);

		mAdd = new AlertDialog.Builder(getContext());
		mAdd.setTitle(R.string.input_dlg_title);
		mAdd.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlayerList pl;
				String name = mEditName.getText().toString();

				// An empty name, or neither box checked, only shows a toast and adds nothing.
				if(name == null || name.length() == 0 ||
						(mCheckMan.isChecked() == false && mCheckWoman.isChecked() == false)){
					Toast.makeText(getContext(), "Nothing done.. Input Player info..", Toast.LENGTH_SHORT).show();
				}else{
					pl = PlayerList.getInstance();


					// The two branches build the Player with different values for the third and
					// fourth arguments, depending on which box is checked.
					if(mCheckMan.isChecked()) pl.getPlayers().add(new Player(0, name, false, 3.0f, false, 0, 0));
					else pl.getPlayers().add(new Player(0, name, true, 2.5f, false, 0, 0));

					// The roster is saved before the list is redrawn, so the new player is both
					// stored and shown.
					Utils.updatePlayerForFile();
					mAdapter.notifyDataSetChanged();
				}
			}
		});

		//광고영역
		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		AdRequest adsRequest = new AdRequest.Builder().build() ;
		mAdView.loadAd(adsRequest);

    	return v;
    }

	/**
	 * Makes the two checkboxes mutually exclusive. Unchecking the other box fires this listener
	 * again with isChecked false, which changes nothing, so the calls do not loop.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()){
			case R.id.check_man:
				if(isChecked == true && mCheckWoman.isChecked() == true)
					mCheckWoman.setChecked(false);
				break;
			case R.id.check_woman:
				if(isChecked == true && mCheckMan.isChecked() == true)
					mCheckMan.setChecked(false);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.add_player:
			{
				// A view can have only one parent, so the reused dialog view is detached from the
				// last dialog before it is attached to a new one.
				if(mDialogView.getParent() != null) {
					((ViewGroup)mDialogView.getParent()).removeAllViews();
				}
				// The fields are cleared so that input from an earlier dialog does not carry over.
				mEditName.setText(null);
				mCheckMan.setChecked(false);
				mCheckWoman.setChecked(false);

				mAdd.setView(mDialogView);
				mAdd.show();
				mAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Each list row holds Config.LINE players, so row r covers roster indices r*LINE to
	 * r*LINE+LINE-1.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private PlayerList pl = PlayerList.getInstance();
		private ArrayList<Player> players = pl.getPlayers();
		private ArrayList<Player> mens = pl.getMens();
		private ArrayList<Player> womens = pl.getWomens();

		/**
		 * The arrays are sized when the holder is created, so a holder only fits the LINE value in
		 * force at that moment.
		 */
		public class ViewHolder {
			LinearLayout players;
			View child[] = new View[Config.LINE];
			CheckBox checked[] = new CheckBox[Config.LINE];
			TextView name[] = new TextView[Config.LINE];
		}

		TextView tvNtrp;
		TextView tvMixed;
		TextView tvTotal;

		@Override
		public int getCount() {
			//Config.LINE으로 나눈 몫에 1을 추가하여 나머지 선수들도 한 줄에 표시한다.
			return players.size()/Config.LINE+1;
		}

		@Override
		public Object getItem(int position) {
			return players.get(position/Config.LINE);
		}

		@Override
		public long getItemId(int position) {
			return position/Config.LINE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			ViewHolder holder;

			int pos = position*Config.LINE;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)
						context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.player_item, parent, false);

				holder = new ViewHolder();

				holder.players = (LinearLayout)convertView.findViewById(R.id.players);

				for(int i = 0; i < Config.LINE; i++) {
					holder.child[i] = inflater.inflate(R.layout.single_player_item, null);
					holder.checked[i] = (CheckBox)holder.child[i].findViewById(R.id.player_item_attend);
					holder.name[i] = (TextView)holder.child[i].findViewById(R.id.player_item_name);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			// A reused row still holds the children from its last position, so they are all
			// removed and only those with a player are added back.
			holder.players.removeAllViewsInLayout();

			for(int i = 0; i < Config.LINE; i++) {
				final int index = pos + i;

				// Slots past the end of the roster are skipped, so the last row can show fewer
				// than LINE players.
				if (index >= players.size()) continue;

				tvNtrp = (TextView) holder.child[i].findViewById(R.id.player_item_ntrp);
				tvMixed = (TextView) holder.child[i].findViewById(R.id.player_item_mixed);
				tvTotal = (TextView) holder.child[i].findViewById(R.id.player_item_total);

				holder.name[i].setText(players.get(index).getName());
				tvNtrp.setText(Utils.getFormattedFloat(players.get(index).getNtrp()));
				tvMixed.setText(Integer.toString(players.get(index).getNumberOfMixedGames()));
				tvTotal.setText(Integer.toString(players.get(index).getNumberOfGames()));

				// Women are drawn on red and men on blue.
				if (index < players.size())
					if (players.get(index).isFemale())
						holder.child[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
					else
						holder.child[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));

				holder.players.addView(holder.child[i]);

				holder.checked[i].setChecked(players.get(index).isAttend());
				// The listener is set again on every bind, so that it captures the current index.
				// Checking sets attend, gives the player an id from PlayerList.getOrder() and adds
				// them to the women or men list. Unchecking undoes each of these steps, with the
				// id taken from getDisorder().
				holder.checked[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (((CheckBox)(v)).isChecked()) {
							players.get(index).setAttend(true);
							players.get(index).setId(PlayerList.getOrder());
							if (players.get(index).isFemale()) womens.add(players.get(index));
							else mens.add(players.get(index));
						} else {
							players.get(index).setAttend(false);
							players.get(index).setId(PlayerList.getDisorder());
							if (players.get(index).isFemale()) womens.remove(players.get(index));
							else mens.remove(players.get(index));
						}
					}
				});

				// A long press asks for confirmation before deleting. On OK the player is taken
				// off the attendance list and the roster, the roster is saved and the grid is
				// redrawn.
				holder.child[i].setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						final AlertDialog.Builder delete = new AlertDialog.Builder(getContext());
						delete.setTitle(R.string.dialog_delete_title);
						delete.setMessage(R.string.dialog_delete_message);

						delete.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ArrayList<Player> p = new ArrayList<>();

								// The player is taken off the men or women list before being
								// removed from the roster, so the attendance lists do not keep the
								// deleted player.
								players.get(index).setAttend(false);
								if (players.get(index).isFemale()) womens.remove(players.get(index));
								else mens.remove(players.get(index));

								p.add(players.get(index));
								players.remove(index);

								Utils.updatePlayerForFile();
								notifyDataSetChanged();
							}
						}).create();
						delete.show();
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Limits text by its length in the given charset.
	 */
	public class ByteLengthFilter implements InputFilter {
		protected int mMaxByte;
		private String mCharset;

		public ByteLengthFilter(int maxbyte, String charset) {
			mMaxByte = maxbyte;
			mCharset = charset;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			// The text the edit would produce is built first: dest before the edit, then the
			// inserted source, then dest after the edit.
			int keep;

			String expected = new String();
			expected += dest.subSequence(0, dstart);
			expected += source.subSequence(start, end);
			expected += dest.subSequence(dend, dest.length());
			// keep is how many of the source characters still fit. For example, with a 10-byte
			// limit, a single-byte charset, dest "ab" and inserted "cdef", the result is 10 - 2 =
			// 8, which is 4 or more, so the edit is accepted as it is.
			keep = calculateMaxLength(expected) - (dest.length() - (dend - dstart));

			// An empty string blocks the whole insertion; null accepts it unchanged; otherwise
			// only the first keep characters are inserted.
			if (keep <= 0) {
				return "";
			} else if (keep >= end - start) {
				return null;
			} else {
				return source.subSequence(start, start + keep);
			}
		}

		/**
		 * Turns the byte limit into a character limit by taking off the extra bytes that
		 * multi-byte characters use.
		 */
		protected int calculateMaxLength(String expected) {
			return (mMaxByte - (getByteLength(expected) - expected.length()));
		}

		private int getByteLength(String str) {
			int byteLength = 0;
			try {
				byteLength = str.getBytes(mCharset).length;
			}
			catch (UnsupportedEncodingException e) {}
			return byteLength;
		}
	}
}
