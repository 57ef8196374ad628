/*
 * Builds one round of doubles games from the men and women held by PlayerList, and keeps the lists
 * of current and finished rounds. getGames copies both player lists into working pools, counts the
 * requested game types, then chooses a builder. By default, makeGames fills every game through
 * makeGame from players below the average game count. When Config.GAME_BY_LEVEL is set,
 * makeGamesByLevel fills men's and women's games from ntrp-sorted low-game players and mixed games
 * the default way. Each pick goes through addAndRemove, which takes players out of the pools, so
 * later games in the same call draw from who is left.
 */
package com.ixrimex.player.games;

import android.util.Log;

import com.ixrimex.player.Config;
import com.ixrimex.player.Game;
import com.ixrimex.player.Player;
import com.ixrimex.player.Utils;

import java.util.ArrayList;

public class GameMaker {
	/**
	 * Initialisers run in declaration order, so playerList must be set before mensList and
	 * womensList read from it.
	 */
	PlayerList playerList = PlayerList.getInstance();
	/**
	 * Holds the list object PlayerList returns rather than a copy, so changes made there show at
	 * the next getGames.
	 */
	private ArrayList<Player> mensList = playerList.getMens();
	private ArrayList<Player> womensList = playerList.getWomens();
	/**
	 * Starts with one blank GameList added by the constructor; resetGame swaps it for a new list
	 * holding just one blank.
	 */
	private ArrayList<GameList> currentGames = new ArrayList<GameList>();
	/**
	 * Finished rounds added by setResult; nothing in this class clears it.
	 */
	private ArrayList<GameList> resultGames = new ArrayList<GameList>();
	/**
	 * Working pools: each pick removes players from them, and getGames rebuilds both from the full
	 * lists at the start of every call.
	 */
	private ArrayList<Player> tempMens = new ArrayList<Player>(mensList); 
	private ArrayList<Player> tempWomens = new ArrayList<Player>(womensList);
	private static GameMaker gameMaker;
	private GameList gamelist;
	
	/**
	 * The null check runs inside a lock so two threads cannot both create the instance; the
	 * constructor is public, so other instances can still be made directly.
	 */
	public static  GameMaker getInstance() {
		synchronized(GameMaker.class) {
			if(gameMaker == null) {
				gameMaker = new GameMaker();
			}
		}
		return gameMaker;
	}

	public GameMaker () {
		makeBlankGame();
	}
	
	/**
	 * MENS takes four men, WOMENS takes four women, and MIXED takes two men then two women.
	 * Players with fewer games than the average are taken first.
	 */
	private Game makeGame(int type) {
		Game game = new Game(type);
		Log.d(Config.TAG, "DEFAULT gametype : " + type);
		ArrayList<Player> temp = new ArrayList<Player>();

		// All four low lists are computed from the pools as they stand now, so players taken by
		// earlier games of this call are already gone.
		ArrayList<Player> lowGameMan = Utils.getLowerGame(tempMens, Utils.getAvgTotalGames(tempMens));
		ArrayList<Player> lowGameWoman = Utils.getLowerGame(tempWomens, Utils.getAvgTotalGames(tempWomens));
		ArrayList<Player> lowMixedMan = Utils.getLowerMixedGame(tempMens, Utils.getAvgMixedGames(tempMens));
		ArrayList<Player> lowMixedWoman = Utils.getLowerMixedGame(tempWomens, Utils.getAvgMixedGames(tempWomens));
	
		//일반 게임 Men's
		if(type == Config.MENS) {
			int numberOfGroup = 4;
			//하수조 인원이 0 일 때
			if(lowGameMan.size() < 1) {
				// Four men are drawn at random from the whole pool.
				int[] ran = Utils.getRandomNumber(numberOfGroup, tempMens.size());
				addAndRemove(temp, tempMens, tempMens, ran);				
			//조 인원이 4보다 작거나 같을 때
			}else if(lowGameMan.size() <= numberOfGroup) {
				// Example: two low men give ran {0, 1}; both are taken and leave tempMens, then
				// two random indices are drawn from the smaller pool, making four.
				int[] ran = new int[lowGameMan.size()];
				for(int i = 0; i < ran.length; i++) {
					ran[i] = i; 
				}
				addAndRemove(temp, lowGameMan, tempMens, ran);
				ran = Utils.getRandomNumber(numberOfGroup - lowGameMan.size(), tempMens.size());
				addAndRemove(temp, tempMens, tempMens, ran);
			} else if(lowGameMan.size() > numberOfGroup) {
				// More low men than seats, so four random indices are drawn inside the low list
				// only.
				int[] ran = Utils.getRandomNumber(numberOfGroup, lowGameMan.size());
				addAndRemove(temp, lowGameMan, tempMens, ran);
			}
		} else if(type == Config.WOMENS) {
			int numberOfGroup = 4;
			// Same three cases as the men's branch, drawing from the women's lists.
			if(lowGameWoman.size() < 1) {
				int[] ran = Utils.getRandomNumber(numberOfGroup, tempWomens.size());
				addAndRemove(temp, tempWomens, tempWomens, ran);				
			}else if(lowGameWoman.size() <= numberOfGroup) {
				int[] ran = new int[lowGameWoman.size()];
				for(int i = 0; i < ran.length; i++) {
					ran[i] = i; 
				}
				addAndRemove(temp, lowGameWoman, tempWomens, ran);
				ran = Utils.getRandomNumber(numberOfGroup - lowGameWoman.size(), tempWomens.size());
				addAndRemove(temp, tempWomens, tempWomens, ran);
			} else if(lowGameWoman.size() > numberOfGroup) {
				int[] ran = Utils.getRandomNumber(numberOfGroup, lowGameWoman.size());
				addAndRemove(temp, lowGameWoman, tempWomens, ran);
			}
		}
			
		else if(type == Config.MIXED) {
			// Two seats per sex: the men's cases run first, then the women's, so temp holds two
			// men followed by two women.
			int numberOfGroup = 2;
			
			if(lowMixedMan.size() < 1) {
				int[] ran = Utils.getRandomNumber(numberOfGroup, tempMens.size());
				addAndRemove(temp, tempMens, tempMens, ran);
			}else if(lowMixedMan.size() <= numberOfGroup) {
				int[] ran = new int[lowMixedMan.size()];
				for(int i = 0; i < ran.length; i++) {
					ran[i] = i; 
				}
				addAndRemove(temp, lowMixedMan, tempMens, ran);
				ran = Utils.getRandomNumber(numberOfGroup - lowMixedMan.size(), tempMens.size());
				addAndRemove(temp, tempMens, tempMens, ran);
			} else if(lowMixedMan.size() > numberOfGroup) {
				int[] ran = Utils.getRandomNumber(numberOfGroup, lowMixedMan.size());
				addAndRemove(temp, lowMixedMan, tempMens, ran);
			}
			
			if(lowMixedWoman.size() < 1) {
				int[] ran = Utils.getRandomNumber(numberOfGroup, tempWomens.size());
				addAndRemove(temp, tempWomens, tempWomens, ran);
			}else if(lowMixedWoman.size() <= numberOfGroup) {
				int[] ran = new int[lowMixedWoman.size()];
				for(int i = 0; i < ran.length; i++) {
					ran[i] = i; 
				}
				addAndRemove(temp, lowMixedWoman, tempWomens, ran);
				ran = Utils.getRandomNumber(numberOfGroup - lowMixedWoman.size(), tempWomens.size());
				addAndRemove(temp, tempWomens, tempWomens, ran);
			} else if(lowMixedWoman.size() > numberOfGroup) {
				int[] ran = Utils.getRandomNumber(numberOfGroup, lowMixedWoman.size());
				addAndRemove(temp, lowMixedWoman, tempWomens, ran);
			}
		}
		
		// temp goes to findBestMatch before the seats are set, so players are placed in the order
		// temp holds after that call; the loop needs at least four entries.
		findBestMatch(temp, type);
		for(int i = 0; i < 4; i++) {
			game.setPlayer(temp.get(i));
		}
		return game;
	}

	/**
	 * numberOfMixed must equal the count of MIXED in args, or the arrays overflow. Mixed games draw
	 * players before any single game. Each mixed game is then put back at its own index in args.
	 * For args (MENS, MIXED, WOMENS), the mixed game keeps position 1.
	 */
	private void makeGames(int numberOfMixed, int... args) {
		// A new GameList is made on each call, replacing the previous one.
		gamelist = new GameList();
		Game[] mixedGameArray = new Game[numberOfMixed];
		int[] numberOfmixedGamePosition = new int[numberOfMixed];
		int count = 0;
		for(int i = 0; i < args.length; i++) {
			if(args[i] == Config.MIXED) {
				mixedGameArray[count] = makeGame(args[i]);
				numberOfmixedGamePosition[count++] = i; 
			}
		}
		
		for(int i : args) {
			if(i != Config.MIXED) {
				gamelist.setGame(makeGame(i));
			}
		}
		
		for(int i = 0; i < numberOfMixed; i++) {
			gamelist.setGame(numberOfmixedGamePosition[i], mixedGameArray[i]);
		}
	}
	
	/**
	 * lowGameList must hold at least four players, or the lookup at index 3 throws.
	 */
	private Game makeGameByLevel(ArrayList<Player> lowGameList, int type) {
		Game game = new Game(type);
		Log.d(Config.TAG, "BY LEVEL gametype : " + type);
		ArrayList<Player> temp = new ArrayList<Player>();
		// After sorting by ntrp, the first four form a game and are removed, so the next game
		// takes the next four. They leave the pools too, so a mixed game cannot draw them again.
		addAndRemove(temp, lowGameList, lowGameList, new int[] {0, 1, 2, 3});
		tempMens.removeAll(temp);
		tempWomens.removeAll(temp);
		for(int i = 0; i < 4; i++) {
			game.setPlayer(temp.get(i));
		}
		return game;
	}

	/**
	 * The three counts come from getGames and must match the types in args.
	 */
	private void makeGamesByLevel(int mixedGameCount, int singleManGameCount, int singleWomanGameCount, int...args) {
		gamelist = new GameList();
		int numberOfPlayerInGame = 4;
		ArrayList<Player> initLowGameMan;
		float manStandardPoint = Utils.getAvgTotalGames(tempMens);
		float womanStandardPoint = Utils.getAvgTotalGames(tempWomens);
		initLowGameMan = Utils.getLowerGame(tempMens, manStandardPoint);
		ArrayList<Player> initLowGameWoman = Utils.getLowerGame(tempWomens, womanStandardPoint);

		// Widens the cut-off until enough men qualify: the list is rebuilt at the current point,
		// then the point rises by 0.1. Example: two men's games need eight players; if an average
		// of 3.0 yields six, passes continue at 3.1, 3.2 and so on until the list holds eight or
		// more.
		while(initLowGameMan.size() < singleManGameCount * numberOfPlayerInGame) {
			initLowGameMan = Utils.getLowerGame(tempMens, manStandardPoint);
			manStandardPoint += 0.1f;
			Log.d(Config.TAG, "lowGameMan size : " + initLowGameMan.size()); 
		} 

		while(initLowGameWoman.size() < singleWomanGameCount * numberOfPlayerInGame) {
			initLowGameWoman = Utils.getLowerGame(tempWomens, womanStandardPoint);
			womanStandardPoint += 0.1f;
			Log.d(Config.TAG, "lowGameWoman size : " + initLowGameWoman.size()); 
		} 
		// Sorting places players of similar ntrp next to each other, so each run of four forms a
		// game of close level.
		Utils.sortByNtrp(initLowGameMan);
		Utils.sortByNtrp(initLowGameWoman);
		for(Player p : initLowGameMan) {
			Log.d(Config.TAG, "ntrp : " + p.getNtrp());
		}
		// Men's and women's games are built first here, so mixed games later draw only from
		// players these games left in the pools.
		for(int i : args) {
			if(i == Config.MENS) {
				gamelist.setGame(makeGameByLevel(initLowGameMan, i));
			} else if(i == Config.WOMENS) {
				gamelist.setGame(makeGameByLevel(initLowGameWoman, i));
			}
		}
		Game[] mixedGameArray = new Game[mixedGameCount];
		int[] numberOfmixedGamePosition = new int[mixedGameCount];
		int count = 0;
		for(int i = 0; i < args.length; i++) {
			if(args[i] == Config.MIXED) {
				// Mixed games use the default picking in makeGame; each is then placed at its
				// index in args.
				mixedGameArray[count] = makeGame(args[i]);
				numberOfmixedGamePosition[count++] = i; 
			}
		}
		for(int i = 0; i < mixedGameCount; i++) {
			gamelist.setGame(numberOfmixedGamePosition[i], mixedGameArray[i]);
		}
	}
	
	public GameList getGames(int ... args) {
		// New copies on each call, so every call starts from the full player lists.
		tempMens = new ArrayList<Player>(mensList);
		tempWomens = new ArrayList<Player>(womensList);
		int numberOfMixed = 0;
		int numberOfMen = 0;
		int numberOfWoman = 0;
		for(int i : args) {
			if(i == Config.MIXED) {
				numberOfMixed++;
			} else if(i == Config.MENS) {
				numberOfMen++;
			} else if(i == Config.WOMENS) {
				numberOfWoman++;
			}
		}
		if(Config.GAME_BY_LEVEL) {
			makeGamesByLevel(numberOfMixed, numberOfMen, numberOfWoman, args);
		} else {
			makeGames(numberOfMixed, args);
		}
		return gamelist;
	}
	
	/**
	 * Same-sex and mixed games use different pairing helpers; any other type leaves temp in its
	 * drawn order.
	 */
	private void findBestMatch(ArrayList<Player> temp, int type) {
		if(type == Config.MENS || type == Config.WOMENS) {
			Utils.setBestMatch(temp);
		} else if(type == Config.MIXED) {
			Utils.setBestMixedMatch(temp);
		}
	}
	
	/**
	 * The constructor calls this, so the current list starts with one entry.
	 */
	public void makeBlankGame() {
		GameList blankGame = new GameList();
		currentGames.add(blankGame);
	}
	
	public void resetGame() {
		currentGames = new ArrayList<GameList>();
		makeBlankGame();
	}
	
	/**
	 * Returns the live list, so callers' changes affect this object.
	 */
	public ArrayList<GameList> getGameList() {
		return currentGames;
	}
	
	public void setResult(GameList iGameList) {
		resultGames.add(iGameList);
	}
	
	public ArrayList<GameList> getResultList() {
		return resultGames;
	}

	/**
	 * Collects base entries at the indices in ran, then strips every player collected into temp so
	 * far from remove; an index outside base throws. Passing the pool as both base and remove
	 * draws and removes in one step.
	 */
	private void addAndRemove(ArrayList<Player> temp, ArrayList<Player> base, ArrayList<Player> remove, int[] ran) {
		for(int i = 0; i < ran.length; i++) {
			temp.add(base.get(ran[i])); 
		}
		remove.removeAll(temp);
	}
}
