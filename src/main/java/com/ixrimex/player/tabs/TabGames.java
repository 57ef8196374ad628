/*
 * Shows the rounds of doubles games held by the GameMaker singleton as a list, one row per round,
 * each row holding Config.COURTS courts with a type picker, four player names and left/right
 * winner boxes. A row moves through three steps: refresh fills its courts for the chosen types,
 * set locks it and adds to each player's game counts, and update records winners and losers and
 * stores the result. The static counters CURRENT and CURRENT_RESULT decide which row may be set
 * and which may be updated, and getView reapplies that gating on every redraw. Tapping a player
 * name opens dialogs that replace or swap that player.
 */
package com.ixrimex.player.tabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrimex.player.Config;
import com.ixrimex.player.Game;
import com.ixrimex.player.Player;
import com.ixrimex.player.R;
import com.ixrimex.player.Utils;
import com.ixrimex.player.games.GameList;
import com.ixrimex.player.games.GameMaker;
import com.ixrimex.player.games.PlayerList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class TabGames extends Fragment {

	ListViewAdapter mAdapter;
	ListView mGameList;

	/**
	 * Index of the next row that may be set; rows below it are locked. Being static, it is shared
	 * by every instance of this fragment.
	 */
	public static int CURRENT = 0;
	/**
	 * Index of the next row whose result may be updated; the update click rejects it once it
	 * catches up with CURRENT.
	 */
	public static int CURRENT_RESULT = 0;

	ImageView addImage;

	public TabGames() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_games, container, false);

		mGameList = (ListView) v.findViewById(R.id.game_listview);
		// The adapter reads GameMaker's and PlayerList's lists directly, so a click handler that
		// changes them only needs notifyDataSetChanged to redraw.
		mAdapter = new ListViewAdapter();
		mGameList.setAdapter(mAdapter);

		addImage = (ImageView) v.findViewById(R.id.add);

		addImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After makeBlankGame, notifyDataSetChanged makes the list query getCount and
				// getView again so the change shows.
				GameMaker.getInstance().makeBlankGame();
				mAdapter.notifyDataSetChanged();
			}
		});

		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		AdRequest adsRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adsRequest);

		return v;
	}

	public class ListViewAdapter extends BaseAdapter {

		/**
		 * Replacement dialog state, with -1 meaning unset: type is 0 for a man and 1 for a woman,
		 * before is the slot in the game's player list and after is the index in mens or womens.
		 * These fields are shared by every row's dialog.
		 */
		private int type = -1;
		private int after = -1;
		private int before = -1;
		private GameMaker gm = GameMaker.getInstance();
		private ArrayList<GameList> currentGames = gm.getGameList();
		private PlayerList pl = PlayerList.getInstance();
		private ArrayList<Player> mens = pl.getMens();
		private ArrayList<Player> womens = pl.getWomens();
		/**
		 * The choices of the open replacement dialog; the item listener reads back names[which] by
		 * name.
		 */
		String[] names;

		@Override
		public int getCount() {
			return currentGames.size();
		}

		@Override
		public Object getItem(int position) {
			return currentGames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return getCount() != 0 ? getCount() : 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Context context = parent.getContext();

			final ViewHolder holder;
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.game_item, parent, false);

				holder = new ViewHolder();
				holder.games = (LinearLayout) convertView.findViewById(R.id.games);
				holder.refresh = (ImageView) convertView.findViewById(R.id.refresh);
				holder.set = (Button) convertView.findViewById(R.id.game_item_result_set_btn);
				holder.update = (Button) convertView.findViewById(R.id.game_item_result_update_btn);

				// Each court's sub-view is built once per recycled row view and kept in the
				// holder, so later binds only rebind data.
				for (int i = 0; i < Config.COURTS; i++) {

					holder.child[i] = inflater.inflate(R.layout.single_game_item, null);
					holder.checked[i] = (RadioGroup) holder.child[i].findViewById(R.id.radio);

					// texts takes p1..p4 in player-list order 0..3, so player 3 shows in the A2
					// view: the left team is players 0 and 3 and the right team players 1 and 2,
					// the same pairs getWinners and getLosers use.
					holder.p1[i] = (TextView) holder.child[i].findViewById(R.id.game_item_A1);
					holder.p2[i] = (TextView) holder.child[i].findViewById(R.id.game_item_A3);
					holder.p3[i] = (TextView) holder.child[i].findViewById(R.id.game_item_A4);
					holder.p4[i] = (TextView) holder.child[i].findViewById(R.id.game_item_A2);

					holder.left[i] = (CheckBox) holder.child[i].findViewById(R.id.game_item_result12);
					holder.right[i] = (CheckBox) holder.child[i].findViewById(R.id.game_item_result34);

					// each radio group gets a unique id so its court can be found in the listener
					int temp = Config.RADIO_BTN_ID++;
					holder.checked[i].setId(temp);
					holder.radioIds[i] = temp;
				}

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The kept court views are added again below; removing them first avoids adding a view
			// that still has this parent.
			holder.games.removeAllViewsInLayout();

			ArrayList<Game> games = currentGames.get(position).getGames();

			for(int i = 0 ; i < Config.COURTS ; i++) {

				final int index = i;

				TextView[] texts = {
						holder.p1[i],
						holder.p2[i],
						holder.p3[i],
						holder.p4[i]
				};

				// Order matters: setBackGround colours from holder.gameType, which setGameType
				// fills just before.
				setGameType(games, i, holder);
				setGame(games, texts, i);
				setBackGround(holder.child[i], i, holder);
				setWinners(games, i, holder, position);

				holder.games.addView(holder.child[i]);

				// The court is found by matching the group's id against radioIds, and a changed
				// choice only updates holder.gameType until refresh is pressed.
				holder.checked[i].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int index = -1;
						for (int i = 0; i < Config.COURTS; i++) {
							if (group.getId() == holder.radioIds[i]) {
								index = i;
								break;
							}
						}

						setGameType(checkedId, index, holder);
					}
				});

				// Left and right boxes of a court exclude each other: checking one clears the
				// other, but both may stay clear.
				holder.left[i].setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked) {
							if(holder.right[index].isChecked()) {
								holder.right[index].setChecked(false);
							}
						}
					}
				});

				holder.right[i].setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked) {
							if(holder.left[index].isChecked()) {
								holder.left[index].setChecked(false);
							}
						}
					}
				});
			}
			// Recorded after binding so setWinners could compare it with the old row during this
			// bind.
			holder.position = position;

			holder.refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Refresh replaces this row's round with new games built for the types now
					// chosen in the holder, but only when the rosters are large enough.
					if(checkEnoughPlayers(position, holder)) {
						currentGames.set(position, gm.getGames(holder.gameType));
						notifyDataSetChanged();
					} else {
						Toast.makeText(TabGames.this.getContext(), "Not enough Players!!", Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.set.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Set needs games on the row; on success it locks the row's inputs, counts
					// each player's game and moves CURRENT on so the next row becomes settable.
					if(currentGames.get(position).getGames().size() < 1) {

						Toast.makeText(TabGames.this.getContext(), "Nothing done.. need to REFRESH first.", Toast.LENGTH_SHORT).show();

					} else {

						setEnableResourcesWhenSet(holder, false);
						updatePlayersState(position);
						CURRENT++;
						notifyDataSetChanged();

					}
				}
			});

			holder.update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Update is refused for an empty row, for a row past CURRENT_RESULT, or when
					// every set row already has its result, CURRENT_RESULT equal to CURRENT.
					if((currentGames.get(position).getGames().size() < 1) || position > CURRENT_RESULT || CURRENT_RESULT == CURRENT) {

						Toast.makeText(TabGames.this.getContext(), "Nothing done.. need to SET first.", Toast.LENGTH_SHORT).show();

					} else {

						if(!checkResultsSet(position, holder)) {

							Toast.makeText(TabGames.this.getContext(), "Nothing done.. need to check Result.", Toast.LENGTH_SHORT).show();

						} else {

							// getWinners also writes WIN_LEFT or WIN_RIGHT into each Game, so it
							// must run before setResult stores the round.
							pl.setWinningPoint(getWinners(position, holder));
							pl.setLosingPoint(getLosers(position, holder));
							Utils.updatePlayerForFile();

							setEnableResourcesWhenUpdate(holder, false);

							// Rows below CURRENT_RESULT have update disabled and rows above it are
							// refused, so the enabled click comes from the row at CURRENT_RESULT
							// and this stores the same round as position.
							gm.setResult(currentGames.get(CURRENT_RESULT));

							CURRENT_RESULT++;

							notifyDataSetChanged();
						}
					}
				}
			});

			// Example with CURRENT 1: row 0 is locked and grey, row 1 is editable with set
			// enabled, and row 2 is editable but cannot be set.
			if(position < CURRENT) {
				setEnableResourcesWhenSet(holder, false);
			} else if (position > CURRENT) {
				setEnableResourcesWhenSet(holder, true);
				holder.set.setEnabled(false);
			} else if (position == CURRENT) {
				setEnableResourcesWhenSet(holder, true);
				holder.set.setEnabled(true);
			}

			// The row at CURRENT_RESULT gets update enabled even before it is set; the click check
			// on CURRENT guards that case.
			if(position < CURRENT_RESULT) {
				setEnableResourcesWhenUpdate(holder, false);
			} else if(position > CURRENT_RESULT) {
				setEnableResourcesWhenUpdate(holder, true);
				holder.update.setEnabled(false);
			} else if(position == CURRENT_RESULT) {
				setEnableResourcesWhenUpdate(holder, true);
			}

			return convertView;
		}

		/**
		 * With no games, this court's boxes are cleared. Otherwise winners are checked, and each
		 * court's stored value is read by index. A view last bound to another row has the boxes of
		 * games without a winner cleared; ticks not yet updated stay on their own row.
		 */
		private void setWinners(ArrayList<Game> games, int index, ViewHolder holder, int position) {

			if(games.size() < 1) {
				holder.left[index].setChecked(false);
				holder.right[index].setChecked(false);
			} else {
				// The index argument is used only in the empty case; here every court of the row
				// is refreshed.
				for(int i = 0 ; i < Config.COURTS ; i++) {
					int result = games.get(i).getWinners();
					if(result == Config.WIN_LEFT) {
						holder.left[i].setChecked(true);
					} else if(result == Config.WIN_RIGHT) {
						holder.right[i].setChecked(true);
					} else if(holder.position != position) {
						holder.left[i].setChecked(false);
						holder.right[i].setChecked(false);
					}
				}
			}
		}

		/**
		 * Each court with left checked is marked WIN_LEFT and adds players 0 and 3; right checked
		 * marks WIN_RIGHT and adds players 1 and 2. Courts with neither box add nothing, so three
		 * decided courts give six players.
		 */
		private ArrayList<Player> getWinners(int position, ViewHolder holder) {
			ArrayList<Player> tmp = new ArrayList<>();

			for(int i = 0 ; i < Config.COURTS ; i++ ) {
				if(holder.left[i].isChecked()) {
					currentGames.get(position).getGames().get(i).setWinners(Config.WIN_LEFT);
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(0));
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(3));
				} else if(holder.right[i].isChecked()) {
					currentGames.get(position).getGames().get(i).setWinners(Config.WIN_RIGHT);
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(1));
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(2));
				}
			}
			return tmp;
		}

		/**
		 * Mirror of getWinners, taking the opposite pair of each decided court, but it writes no
		 * result into the Game.
		 */
		private ArrayList<Player> getLosers(int position, ViewHolder holder) {
			ArrayList<Player> tmp = new ArrayList<>();

			for(int i = 0 ; i < Config.COURTS ; i++ ) {
				if(holder.left[i].isChecked()) {
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(1));
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(2));
				} else if(holder.right[i].isChecked()) {
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(0));
					tmp.add(currentGames.get(position).getGames().get(i).getPlayers().get(3));
				}
			}
			return tmp;
		}

		/**
		 * With no games every name shows a fixed text; otherwise each name shows its player and
		 * opens a list of other players of the same sex to replace them.
		 */
		private void setGame(ArrayList<Game> games, TextView[] texts, final int index) {

			if(games.size() < 1) {
				for(int i = 0 ; i < texts.length ; i++ ) {

					texts[i].setText("ㅇㅇㅇ");
					// A recycled view still holds another row's listener, so it is dropped.
					texts[i].setOnClickListener(null);
				}
			} else {

				final ArrayList<Player> selectedPlayers = games.get(index).getPlayers();

				for(int i = 0 ; i < selectedPlayers.size() ; i++ ) {

					final int id = selectedPlayers.get(i).getId();
					texts[i].setText(selectedPlayers.get(i).getName());
					texts[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// A choice left from an earlier dialog, such as one answered No on
							// the duplicate confirm, must not act on this one.
							after = -1;
							int j;
							// The clicked player is found again by id, giving their slot and their
							// sex.
							for(j = 0; j < selectedPlayers.size() ; j++) {
								if( selectedPlayers.get(j).getId() == id) {
									before = j;
									type = selectedPlayers.get(j).isFemale() ? 1 : 0;
									break;
								}
							}

							int k = 0;
							if(type == 0) {
								// The list leaves out only the clicked player, so its length is
								// one less than the roster.
								names = new String[mens.size() - 1];
								for(j = 0; j < mens.size() ; j++) {
									if(mens.get(j).getId() != selectedPlayers.get(before).getId()) {
										names[k++] = mens.get(j).getName();
									}
								}

							} else if(type == 1) {
								names = new String[womens.size() - 1];
								for(j = 0; j < womens.size() ; j++) {
									if(womens.get(j).getId() != selectedPlayers.get(before).getId()) {
										names[k++] = womens.get(j).getName();
									}
								}
							}

							// Sorting breaks the link between a list index and the roster index,
							// which is why the choice is looked up by name; with two equal names
							// the first in the roster wins.
							Arrays.sort(names);

							AlertDialog.Builder dialog = new AlertDialog.Builder(TabGames.this.getContext());
							dialog.setTitle(R.string.dialog_replace_title);
							dialog.setItems(names, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									int i;
									if(type == 0) {

										for(i = 0 ; i < mens.size() ; i ++) {

											if(mens.get(i).getName().equals(names[which])) {
												after = i;
												break;
											}
										}
									}
									if(type == 1) {
										for(i = 0 ; i < womens.size() ; i ++) {

											if(womens.get(i).getName().equals(names[which])) {
												after = i;
												break;
											}
										}
									}
								}
							});

							// Choosing an item also dismisses the list, so the replacement runs
							// here; a plain cancel leaves after at -1 and nothing happens.
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									if(before > -1 && after > -1 && type > -1) {
										// Built for every choice but shown only when the chosen
										// player already plays in this round; OK then swaps the
										// two players among the round's games.
										AlertDialog.Builder duplicate = new AlertDialog.Builder(TabGames.this.getContext());
										duplicate.setTitle(R.string.dialog_duplicate_title);
										duplicate.setMessage(R.string.dialog_duplicate_message);
										// No closes the dialog without swapping and leaves the
										// state for the next name click to reset.
										duplicate.setNegativeButton(R.string.no, null);
										duplicate.setPositiveButton(R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {

														if(type == 0) {
															Utils.swapPlayers(games, selectedPlayers.get(before), mens.get(after));
														} else if(type == 1) {
															Utils.swapPlayers(games, selectedPlayers.get(before), womens.get(after));
														}

														before = -1;
														after = -1;
														type = -1;
														notifyDataSetChanged();
													}
												}).create();

										if(type == 0) {
											if(Utils.checkDuplicate(games, mens.get(after).getId())) {
												duplicate.show();
											} else {
												// No clash, so the chosen player directly takes the
												// clicked slot in the list from getPlayers.
												selectedPlayers.set(before, mens.get(after));
												before = -1;
												after = -1;
												type = -1;
											}
										} else if(type == 1) {
											if(Utils.checkDuplicate(games, womens.get(after).getId())) {
												duplicate.show();
											} else {
												selectedPlayers.set(before, womens.get(after));
												before = -1;
												after = -1;
												type = -1;
											}
										}

										Log.d("Feel", "b : " + before + ", a : " + after);
										notifyDataSetChanged();
									}
								}
							});

							dialog.show();
						}
					});
				}

			}
		}

		/**
		 * A row with no games yet defaults every court to men's doubles (MENS). Otherwise the
		 * radio button is checked from the stored type, and the code read back from it.
		 */
		private void setGameType(ArrayList<Game> games, int position, ViewHolder holder) {

			if(games.size() < 1) {
				holder.gameType[position] = Config.MENS;
				holder.checked[position].check(R.id.game_item_ismandouble);
			} else {
				switch (games.get(position).getGameType()) {
					case Config.MENS:
						holder.checked[position].check(R.id.game_item_ismandouble);
						break;
					case Config.MIXED:
						holder.checked[position].check(R.id.game_item_ismixed);
						break;
					case Config.WOMENS:
						holder.checked[position].check(R.id.game_item_iswomandouble);
						break;
				}

				// The id is read back through the other overload so gameType matches the button
				// now checked; a stored type outside the three cases keeps the earlier check.
				setGameType(holder.checked[position].getCheckedRadioButtonId(), position, holder);
			}
		}

		/**
		 * Maps a radio button id to its type code. A position of -1, when the radio listener found
		 * no matching id, is ignored, and other ids leave the entry unchanged.
		 */
		private void setGameType(int id, int position, ViewHolder holder) {
			if(position >= 0) {
				switch (id) {
					case R.id.game_item_ismandouble:
						holder.gameType[position] = Config.MENS;
						break;
					case R.id.game_item_ismixed:
						holder.gameType[position] = Config.MIXED;
						break;
					case R.id.game_item_iswomandouble:
						holder.gameType[position] = Config.WOMENS;
						break;

				}
			}
		}

		/**
		 * Colours one court by its type in holder.gameType, so it must run after setGameType for
		 * that court.
		 */
		private void setBackGround(View view, int position, ViewHolder holder) {
			// Any type other than MENS, MIXED or WOMENS is transparent.
			int gameType = holder.gameType[position];
			switch (gameType) {
				case Config.MENS:
					view.setBackgroundColor(ContextCompat.getColor(TabGames.this.getContext(), R.color.blue));
					break;
				case Config.MIXED:
					view.setBackgroundColor(ContextCompat.getColor(TabGames.this.getContext(), R.color.green));
					break;
				case Config.WOMENS:
					view.setBackgroundColor(ContextCompat.getColor(TabGames.this.getContext(), R.color.red));
					break;
				default:
					view.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		/**
		 * Paints every court light grey over its type colour; this marks a locked row.
		 */
		private void setBackGround(View[] view) {
			for(View view1 : view){
				view1.setBackgroundColor(Color.LTGRAY);
			}
		}

		/**
		 * Adds up the players that the chosen court types need. For example, courts of type
		 * {MENS, MIXED, WOMENS} need 4+2 men and 2+4 women, so 6 of each. Entries still 0 add nothing.
		 */
		private boolean checkEnoughPlayers(int position, ViewHolder holder) {
			boolean result = false;
			int numOfMan = 0;
			int numOfWoman = 0;
			for (int config : holder.gameType) {
				switch (config) {
					case Config.MENS:
						numOfMan += 4;
						break;
					case Config.MIXED:
						numOfMan += 2;
						numOfWoman += 2;
						break;
					case Config.WOMENS:
						numOfWoman += 4;
						break;
				}
			}

			// Both counts must be met: 5 men and 8 women fail the {MENS, MIXED, WOMENS} need of 6
			// men.
			if(mens.size() >= numOfMan && womens.size() >= numOfWoman) {
				result = true;
			}


			return result;
		}

		/**
		 * For each court, each of its players is matched by id against both rosters; every match
		 * adds one game, and on a mixed court also one mixed game. It reads Config.COURTS games
		 * from the row.
		 */
		private void updatePlayersState(int index) {
			ArrayList<Game> games = currentGames.get(index).getGames();

			for (int i = 0; i < Config.COURTS; i++) {
				int type = games.get(i).getGameType();
				int num;
				ArrayList<Player> temp = games.get(i).getPlayers();

				if (type == Config.MIXED) {
					for (int j = 0; j < temp.size(); j++) {
						for (int k = 0; k < mens.size(); k++) {
							if (temp.get(j).getId() == mens.get(k).getId()) {
								num = mens.get(k).getNumberOfMixedGames();
								mens.get(k).setNumberOfMixedGames(num + 1);
								num = mens.get(k).getNumberOfGames();
								mens.get(k).setNumberOfGames(num + 1);
							}
						}
						for (int k = 0; k < womens.size(); k++) {
							if (temp.get(j).getId() == womens.get(k).getId()) {
								num = womens.get(k).getNumberOfMixedGames();
								womens.get(k).setNumberOfMixedGames(num + 1);
								num = womens.get(k).getNumberOfGames();
								womens.get(k).setNumberOfGames(num + 1);
							}
						}
					}
				} else {
					for (int j = 0; j < temp.size(); j++) {
						for (int k = 0; k < mens.size(); k++) {
							if (temp.get(j).getId() == mens.get(k).getId()) {
								num = mens.get(k).getNumberOfGames();
								mens.get(k).setNumberOfGames(num + 1);
							}
						}
						for (int k = 0; k < womens.size(); k++) {
							if (temp.get(j).getId() == womens.get(k).getId()) {
								num = womens.get(k).getNumberOfGames();
								womens.get(k).setNumberOfGames(num + 1);
							}
						}
					}
				}
			}
		}

		/**
		 * True only when every court has a winner box checked; with three courts where two are
		 * decided, the result is false.
		 */
		private boolean checkResultsSet(int position, ViewHolder holder) {
			boolean result = true;

			for(int i = 0 ; i < Config.COURTS ; i++ ) {
				result &= (holder.left[i].isChecked() || holder.right[i].isChecked());
			}

			return result;
		}

		/**
		 * Turns the row's setting inputs on or off: the first three buttons of each radio group,
		 * the four names and the set button. Locking also greys the courts and hides refresh; in
		 * getView this runs after the type colours, so a locked row ends grey.
		 */
		private void setEnableResourcesWhenSet(ViewHolder holder, boolean enable) {



			for( int i = 0 ; i < Config.COURTS ; i++) {
				for(int j = 0 ; j < 3 ; j++) {
					holder.checked[i].getChildAt(j).setEnabled(enable);
				}

				holder.p1[i].setEnabled(enable);
				holder.p2[i].setEnabled(enable);
				holder.p3[i].setEnabled(enable);
				holder.p4[i].setEnabled(enable);
			}

			holder.set.setEnabled(enable);
			if (!enable) {
				setBackGround(holder.child);
				holder.refresh.setVisibility(View.INVISIBLE);
			} else {
				holder.refresh.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Turns the update button and every winner box of the row on or off together.
		 */
		private void setEnableResourcesWhenUpdate(ViewHolder holder, boolean enable) {
			holder.update.setEnabled(enable);

			for( int i = 0 ; i < Config.COURTS ; i++) {
				holder.left[i].setEnabled(enable);
				holder.right[i].setEnabled(enable);
			}
		}

		/**
		 * Per-row views. Every array has one slot per court, and gameType holds MENS, MIXED or WOMENS.
		 */
		public class ViewHolder {
			LinearLayout games;
			ImageView refresh;
			Button set, update;

			View[] child = new View[Config.COURTS];
			RadioGroup[] checked = new RadioGroup[Config.COURTS];
			TextView[] p1 = new TextView[Config.COURTS];
			TextView[] p2 = new TextView[Config.COURTS];
			TextView[] p3 = new TextView[Config.COURTS];
			TextView[] p4 = new TextView[Config.COURTS];
			CheckBox[] left = new CheckBox[Config.COURTS];
			CheckBox[] right = new CheckBox[Config.COURTS];
			/**
			 * Unique ids taken from Config.RADIO_BTN_ID, used by the radio listener to find its
			 * court.
			 */
			int[] radioIds = new int[Config.COURTS];
			int[] gameType = new int[Config.COURTS];
			// The row this view was last bound to.
			int position;
		}
	}
}
