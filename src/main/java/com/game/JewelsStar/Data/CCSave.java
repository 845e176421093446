/*
 * Holds the game's saved progress in static fields and converts it to and from a fixed 4911-byte
 * buffer. LoadData first resets everything through InitData. It then fills Buff from a file opened
 * through DataAccess or, failing that, one read through CCFile, and LoadBuff decodes it field by
 * field. UpdataData encodes the fields with SaveBuff and writes Buff to both places. The UpDataXxx
 * methods and the getters read and change per-world arrays chosen by CCGlobal.g_SelWord (1 to 4)
 * or by a world argument. LoadData must run first, since UpdataData writes nothing until LoadData
 * sets CCGlobal.g_IsSave.
 */
package com.game.JewelsStar.Data;

import android.app.Activity;
import android.content.Context;

import com.adControler.CCWebConn;
import com.game.JewelsStar.DataAccess;
import com.game.JewelsStar.Function.CCAd;
import com.rabbit.gbd.Gbd;

public class CCSave {
   public static final int GAMEVERSION = 1;
   /**
    * Written as the first saved int. UpdataData saves only while g_GameVersion equals this, so a
    * loaded file whose first four bytes decode to another value blocks all later writes.
    */
   public static final int GAMEVERSIONNUM = 1001;
   public static final String FILENAME = "JewelsStar.ini";
   public static final String FOLDER_NAME_SD = "game//JewelsStar1";
   /**
    * Each of these equals the element count of its matching field below: 100 per-stage entries, 16
    * classic scores, 1 for single values. The loops below use literal counts, so changing a
    * constant alone changes no layout.
    */
   public static final int MUSICSTATUS = 1;
   public static final int SOUNDSTATUS = 1;
   public static final int SHAKESTATUS = 1;
   public static final int BESTSCOREA = 100;
   public static final int LASTSCOREA = 100;
   public static final int RATTINGA = 100;
   public static final int PLAYEDSTAGEA = 1;
   public static final int WAVETOZERO = 1;
   public static final int BESTSCOREB = 100;
   public static final int LASTSCOREB = 100;
   public static final int RATTINGB = 100;
   public static final int PLAYEDSTAGEB = 1;
   public static final int MINEBESTDEPTH = 1;
   public static final int MINEBESTSCORE = 1;
   public static final int CLASSICBESTSCORE = 16;
   public static final int CLASSIC_LEVEL = 1;
   public static final int CLASSIC_SCORE = 1;
   public static final int PLAYPROGRESS = 1;
   public static final int RATEFLAG = 1;
   /**
    * Values for g_RateFlag. RATE_WAIT equals the zero that InitData and the declaration set.
    */
   public static final int RATE_WAIT = 0;
   public static final int RATE_RATE = 1;
   public static final int RATE_LATER = 2;
   public static final int RATE_NOSHOW = 3;
   public static final int LASTSCOREC = 100;
   public static final int BESTSCOREC = 100;
   public static final int RATTINGC = 100;
   public static final int PLAYEDSTAGEC = 1;
   public static final int LASTSCORED = 100;
   public static final int BESTSCORED = 100;
   public static final int RATTINGD = 100;
   public static final int PLAYEDSTAGED = 1;
   /**
    * Exact byte length of the layout SaveBuff writes: 4 (version) + 3 (flags) + four worlds of 100
    * × 3 ints (4800) + four played-stage counts (16) + rate flag, mine depth, mine score, classic
    * level, classic score and progress (24) + 16 classic ints (64) = 4911. Adding a saved field
    * needs this to grow by its size.
    */
   public static final int USER_SIZE = 4911;
   /**
    * Read/write cursor into Buff shared by LoadInt, LoadBln, SaveInt and SaveBln. Each int moves
    * it by 4 and each boolean by 1, and only LoadBuff and SaveBuff reset it to 0.
    */
   public static int BuffIdx;
   public static int g_GameVersion = GAMEVERSIONNUM;
   public static boolean g_MusicStatus = true;
   public static boolean g_SoundStatus = true;
   public static boolean g_ShakeStatus = true;
   public static int[] g_LastScoreA = new int[100];
   public static int[] g_BestScoreA = new int[100];
   public static int[] g_RatingA = new int[100];
   public static int g_PlayedStageA = 0;
   public static int g_RateFlag = 0;
   public static int[] g_LastScoreB = new int[100];
   public static int[] g_BestScoreB = new int[100];
   public static int[] g_RatingB = new int[100];
   public static int g_PlayedStageB = 0;
   public static int g_MineBestDepth = 0;
   public static int g_MineBestScore = 0;
   public static int[] g_ClassicBestScore = new int[16];
   public static int g_ClassicLevel = 0;
   public static int g_ClassicScore = 0;
   /**
    * Bit set of WORLD_150 and WORLD_280, filled by SendPlayerProgress so that each milestone is
    * reported once.
    */
   public static int g_PlayProgress = 0;
   /**
    * Bit masks within g_PlayProgress, not counts: both can be set at once, giving 3.
    */
   public static final int WORLD_150 = 1;
   public static final int WORLD_280 = 2;
   public static int[] g_LastScoreC = new int[100];
   public static int[] g_BestScoreC = new int[100];
   public static int[] g_RatingC = new int[100];
   public static int g_PlayedStageC = 0;
   public static int[] g_LastScoreD = new int[100];
   public static int[] g_BestScoreD = new int[100];
   public static int[] g_RatingD = new int[100];
   public static int g_PlayedStageD = 0;
   public static byte[] Buff = new byte[USER_SIZE];

   /**
    * Copies the stored classic level and score into CCGlobal's current game values. Nothing is
    * cleared here.
    */
   public static void ClassicContinue() {
      CCGlobal.g_GameStage = g_ClassicLevel;
      CCGlobal.g_GameScore = g_ClassicScore;
   }

   /**
    * Clears the stored classic continue point in memory only. The change reaches the file at the
    * next UpdataData.
    */
   public static void ClassicDisContinue() {
      g_ClassicLevel = 0;
      g_ClassicScore = 0;
   }

   /**
    * Sends one request through CCWebConn.connectServer, built from a fixed path plus this app's
    * package name. Nothing is stored.
    */
   public static void DragonGem_Ad() {
      Activity app = (Activity)Gbd.app;
      CCWebConn.connectServer(app, "http://www.gamestudio.example/w/BasCount/cust2?pd=" + app.getPackageName());
   }

   /**
    * Sums the highest played-stage counts of all four worlds. SendPlayerProgress compares this
    * total with 150 and 280.
    */
   public static int GetPlayStageNum() {
      return g_PlayedStageA + g_PlayedStageB + g_PlayedStageC + g_PlayedStageD;
   }

   /**
    * Resets every saved field to its default: all three flags on, version GAMEVERSIONNUM, and all
    * scores, ratings, counts and g_RateFlag zero.
    */
   public static void InitData() {
      g_GameVersion = GAMEVERSIONNUM;
      g_SoundStatus = true;
      g_MusicStatus = true;
      g_ShakeStatus = true;

      for(int i = 0; i < 100; ++i) {
         g_LastScoreA[i] = 0;
         g_BestScoreA[i] = 0;
         g_RatingA[i] = 0;
      }

      g_PlayedStageA = 0;
      g_RateFlag = 0;

      for(int i = 0; i < 100; ++i) {
         g_LastScoreB[i] = 0;
         g_BestScoreB[i] = 0;
         g_RatingB[i] = 0;
      }

      g_PlayedStageB = 0;
      g_MineBestDepth = 0;
      g_MineBestScore = 0;

      for(int i = 0; i < 16; ++i) {
         g_ClassicBestScore[i] = 0;
      }

      g_ClassicLevel = 0;
      g_ClassicScore = 0;
      g_PlayProgress = 0;

      for(int i = 0; i < 100; ++i) {
         g_LastScoreC[i] = 0;
         g_BestScoreC[i] = 0;
         g_RatingC[i] = 0;
      }

      g_PlayedStageC = 0;

      for(int i = 0; i < 100; ++i) {
         g_LastScoreD[i] = 0;
         g_BestScoreD[i] = 0;
         g_RatingD[i] = 0;
      }

      g_PlayedStageD = 0;
      // Only refills Buff with the defaults and writes no file, so stored data survives until
      // UpdataData runs.
      SaveBuff();
   }

   /**
    * Any byte other than 1 reads as false, matching SaveBln's 1/0 encoding.
    */
   public static boolean LoadBln() {
      return Buff[BuffIdx++] == 1;
   }

   /**
    * Decodes Buff in the exact order SaveBuff encodes it. The two must change together, or every
    * field after the first mismatch reads shifted bytes.
    */
   public static void LoadBuff() {
      BuffIdx = 0;
      // The stored version is taken as is. If it differs from GAMEVERSIONNUM the fields still
      // load, but UpdataData then refuses to save.
      g_GameVersion = LoadInt();
      g_SoundStatus = LoadBln();
      g_MusicStatus = LoadBln();
      g_ShakeStatus = LoadBln();

      for(int i = 0; i < 100; ++i) {
         g_LastScoreA[i] = LoadInt();
         g_BestScoreA[i] = LoadInt();
         g_RatingA[i] = LoadInt();
      }

      g_PlayedStageA = LoadInt();
      g_RateFlag = LoadInt();

      for(int i = 0; i < 100; ++i) {
         g_LastScoreB[i] = LoadInt();
         g_BestScoreB[i] = LoadInt();
         g_RatingB[i] = LoadInt();
      }

      g_PlayedStageB = LoadInt();
      g_MineBestDepth = LoadInt();
      g_MineBestScore = LoadInt();

      for(int i = 0; i < 16; ++i) {
         g_ClassicBestScore[i] = LoadInt();
      }

      g_ClassicLevel = LoadInt();
      g_ClassicScore = LoadInt();
      g_PlayProgress = LoadInt();

      for(int i = 0; i < 100; ++i) {
         g_LastScoreC[i] = LoadInt();
         g_BestScoreC[i] = LoadInt();
         g_RatingC[i] = LoadInt();
      }

      g_PlayedStageC = LoadInt();

      for(int i = 0; i < 100; ++i) {
         g_LastScoreD[i] = LoadInt();
         g_BestScoreD[i] = LoadInt();
         g_RatingD[i] = LoadInt();
      }

      g_PlayedStageD = LoadInt();
   }

   /**
    * InitData supplies the defaults for the case where neither file opens. A loaded Buff then
    * overwrites them.
    */
   public static void LoadData() {
      DataAccess access = new DataAccess();
      CCFile.Init((Context)Gbd.app, FOLDER_NAME_SD);
      InitData();
      // This is set even when no file was found, and before SendPlayerProgress, so that a progress
      // bit it sets is written at once. From here on UpdataData may write.
      CCGlobal.g_IsSave = true;
      Activity app = (Activity)Gbd.app;
      // The DataAccess file wins, and the CCFile copy is read only when it cannot be opened. Only
      // the DataAccess path goes on to SendPlayerProgress.
      if(access.OpenInputFile(app, FILENAME)) {
         access.read(Buff);
         LoadBuff();
         access.CloseInputFile();
         SendPlayerProgress();
      } else if(CCFile.ReadExFile(FILENAME)) {
         CCFile.readBuffer(Buff);
         LoadBuff();
         CCFile.closeReadFile();
      }
   }

   // Reads a little-endian 32-bit int from Buff.
   public static int LoadInt() {
      // Each byte is masked with 255 so its sign is not extended. For example, bytes -23, 3, 0, 0
      // give 233 + 3 × 256 = 1001.
      byte b0 = Buff[BuffIdx++];
      byte b1 = Buff[BuffIdx++];
      byte b2 = Buff[BuffIdx++];
      return b0 & 255 | (b1 & 255) << 8 | (b2 & 255) << 16 | (Buff[BuffIdx++] & 255) << 24;
   }

   public static void SaveBln(boolean value) {
      if(value) {
         Buff[BuffIdx++] = 1;
      } else {
         Buff[BuffIdx++] = 0;
      }
   }

   /**
    * Encodes every field into Buff starting at index 0 and ends with BuffIdx at 4911. It does not
    * write a file.
    */
   public static void SaveBuff() {
      BuffIdx = 0;
      SaveInt(g_GameVersion);
      SaveBln(g_SoundStatus);
      SaveBln(g_MusicStatus);
      SaveBln(g_ShakeStatus);

      for(int i = 0; i < 100; ++i) {
         SaveInt(g_LastScoreA[i]);
         SaveInt(g_BestScoreA[i]);
         SaveInt(g_RatingA[i]);
      }

      SaveInt(g_PlayedStageA);
      SaveInt(g_RateFlag);

      for(int i = 0; i < 100; ++i) {
         SaveInt(g_LastScoreB[i]);
         SaveInt(g_BestScoreB[i]);
         SaveInt(g_RatingB[i]);
      }

      SaveInt(g_PlayedStageB);
      SaveInt(g_MineBestDepth);
      SaveInt(g_MineBestScore);

      for(int i = 0; i < 16; ++i) {
         SaveInt(g_ClassicBestScore[i]);
      }

      SaveInt(g_ClassicLevel);
      SaveInt(g_ClassicScore);
      SaveInt(g_PlayProgress);

      for(int i = 0; i < 100; ++i) {
         SaveInt(g_LastScoreC[i]);
         SaveInt(g_BestScoreC[i]);
         SaveInt(g_RatingC[i]);
      }

      SaveInt(g_PlayedStageC);

      for(int i = 0; i < 100; ++i) {
         SaveInt(g_LastScoreD[i]);
         SaveInt(g_BestScoreD[i]);
         SaveInt(g_RatingD[i]);
      }

      SaveInt(g_PlayedStageD);
   }

   // Writes a little-endian 32-bit int into Buff.
   public static void SaveInt(int value) {
      // Stores the low byte first, so 1001 becomes the signed bytes -23, 3, 0, 0. The shifts are
      // arithmetic, but masking with 255 keeps only the wanted byte, so negative values round-trip
      // through LoadInt.
      Buff[BuffIdx++] = (byte)(value & 255);
      Buff[BuffIdx++] = (byte)(value >> 8 & 255);
      Buff[BuffIdx++] = (byte)(value >> 16 & 255);
      Buff[BuffIdx++] = (byte)(value >> 24 & 255);
   }

   public static void SendPlayerProgress() {
      // The flag is set true before the check so that an earlier failed check does not stick. With
      // no network, no milestone is checked or saved.
      CCAd.m_IsNetWorkAvailable = true;
      if(!CCWebConn.isNetWorkAvailable((Activity)Gbd.app)) {
         CCAd.m_IsNetWorkAvailable = false;
      } else {
         boolean changed = false;
         int stageNum = GetPlayStageNum();
         // Each milestone bit is tested first so its request goes out at most once. For example,
         // played counts 100 + 51 = 151 set WORLD_150, and a total of 281 sets both bits in the
         // same call.
         if((g_PlayProgress & WORLD_150) != WORLD_150) {
            if(stageNum > 150) {
               g_PlayProgress |= WORLD_150;
               Activity app = (Activity)Gbd.app;
               CCWebConn.connectServer(app, "http://www.gamestudio.example/w/BasCount/adbuild?b=" + app.getPackageName() + ",120301");
               changed = true;
            }
         }

         if((g_PlayProgress & WORLD_280) != WORLD_280) {
            if(stageNum > 280) {
               g_PlayProgress |= WORLD_280;
               changed = true;
               Activity app = (Activity)Gbd.app;
               CCWebConn.connectServer(app, "http://www.gamestudio.example/w/BasCount/cust1?pd=" + app.getPackageName());
            }
         }

         // One save covers both bits. It only takes effect because LoadData set g_IsSave
         // beforehand.
         if(changed) {
            UpdataData();
         }
      }
   }

   /**
    * Expects the table to be sorted descending. A new score above the lowest slot replaces it and
    * the sort lifts it into place; a lower score drops out.
    */
   public static void UpDataClassicInfo(int score) {
      // The replacement needs a strictly higher score, so an equal score leaves the table
      // unchanged.
      if(score > g_ClassicBestScore[15]) {
         g_ClassicBestScore[15] = score;
      }

      // sort the classic scores in descending order
      for(int i = 0; i < 16; ++i) {
         // After pass i, slot i holds the largest of slots i to 15, so the whole table ends sorted
         // descending.
         for(int j = i; j < 16; ++j) {
            if(g_ClassicBestScore[i] < g_ClassicBestScore[j]) {
               int tmp = g_ClassicBestScore[i];
               g_ClassicBestScore[i] = g_ClassicBestScore[j];
               g_ClassicBestScore[j] = tmp;
            }
         }
      }

   }

   /**
    * Keeps the larger of each value independently, so the best score and best depth may come from
    * different runs.
    */
   public static void UpDataMineInfo(int score, int depth) {
      if(score > g_MineBestScore) {
         g_MineBestScore = score;
      }

      if(depth > g_MineBestDepth) {
         g_MineBestDepth = depth;
      }
   }

   /**
    * Stores the highest stage count reached in the world chosen by CCGlobal.g_SelWord. A lower or
    * equal value, or any world outside 1 to 4, leaves everything unchanged.
    */
   public static void UpDataPlayedStage(int stage) {
      switch(CCGlobal.g_SelWord) {
      case 1:
         if(stage > g_PlayedStageA) {
            g_PlayedStageA = stage;
            return;
         }
         break;
      case 2:
         if(stage > g_PlayedStageB) {
            g_PlayedStageB = stage;
            return;
         }
         break;
      case 3:
         if(stage > g_PlayedStageC) {
            g_PlayedStageC = stage;
            return;
         }
         break;
      case 4:
         if(stage > g_PlayedStageD) {
            g_PlayedStageD = stage;
            return;
         }
         break;
      default:
         return;
      }

   }

   /**
    * Stores the value as given, with no range check. It is saved at the next UpdataData.
    */
   public static void UpDataRateFlag(int rateFlag) {
      g_RateFlag = rateFlag;
   }

   /**
    * stage is a zero-based index from 0 to 99, and the played count is recorded as stage + 1, so
    * finishing index 9 records 10. The last score is always overwritten, while the best score and
    * rating keep the maximum. A g_SelWord outside 1 to 4 changes nothing.
    */
   public static void UpDataStageInfo(int stage, int score, int rating) {
      switch(CCGlobal.g_SelWord) {
      case 1:
         UpDataPlayedStage(stage + 1);
         g_LastScoreA[stage] = score;
         if(score > g_BestScoreA[stage]) {
            g_BestScoreA[stage] = score;
         }

         if(rating > g_RatingA[stage]) {
            g_RatingA[stage] = rating;
         }
         break;
      case 2:
         UpDataPlayedStage(stage + 1);
         g_LastScoreB[stage] = score;
         if(score > g_BestScoreB[stage]) {
            g_BestScoreB[stage] = score;
         }

         if(rating > g_RatingB[stage]) {
            g_RatingB[stage] = rating;
         }
         break;
      case 3:
         UpDataPlayedStage(stage + 1);
         g_LastScoreC[stage] = score;
         if(score > g_BestScoreC[stage]) {
            g_BestScoreC[stage] = score;
         }

         if(rating > g_RatingC[stage]) {
            g_RatingC[stage] = rating;
         }
         break;
      case 4:
         UpDataPlayedStage(stage + 1);
         g_LastScoreD[stage] = score;
         if(score > g_BestScoreD[stage]) {
            g_BestScoreD[stage] = score;
         }

         if(rating > g_RatingD[stage]) {
            g_RatingD[stage] = rating;
         }
         break;
      }
   }

   /**
    * Does nothing before LoadData sets g_IsSave, or when the loaded version is not GAMEVERSIONNUM.
    * Otherwise it encodes all fields and writes Buff to both the DataAccess file and the CCFile
    * copy, each only if it opens.
    */
   public static void UpdataData() {
      if(CCGlobal.g_IsSave) {
         if(g_GameVersion == GAMEVERSIONNUM) {
            SaveBuff();
            DataAccess access = new DataAccess();
            if(access.OpenOutFile((Activity)Gbd.app, FILENAME)) {
               access.write(Buff);
               access.CloseOutputFile();
            }

            if(CCFile.WriteExFile(FILENAME)) {
               CCFile.writeBuffer(Buff);
               CCFile.closewriteFile();
            }

         }
      }
   }

   /**
    * True only if stage is at most two below the world's level count and no more than three stages
    * from 0 to stage have a last score of 0. For example, in world 1 at stage 10 with stages 8, 9
    * and 10 unscored this gives true, and one more unscored stage gives false. World 4 allows
    * stage 49 at most.
    */
   public static boolean chkStageWillOpen(int world, int stage) {
      boolean result = false;
      int levelMax = getWorldLevelMax(world);
      if(stage <= levelMax - 2) {
         int unplayed = 0;

         for(int i = 0; i <= stage; ++i) {
            if(getLastScores(world, i) == 0) {
               ++unplayed;
            }
         }

         if(unplayed <= 3) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Reads from the world picked by CCGlobal.g_SelWord. Any value other than 2, 3 or 4 falls back
    * to world A, as it does in getRating and the one-argument getLastScores.
    */
   public static int getBestScores(int stage) {
      int score = 0;
      switch(CCGlobal.g_SelWord) {
      case 1:
      default:
         score = g_BestScoreA[stage];
         break;
      case 2:
         score = g_BestScoreB[stage];
         break;
      case 3:
         score = g_BestScoreC[stage];
         break;
      case 4:
         score = g_BestScoreD[stage];
         break;
      }

      return score;
   }

   /**
    * Same lookup, but with the world passed in, so it works for worlds other than the selected
    * one.
    */
   public static int getLastScores(int world, int stage) {
      int score = 0;
      switch(world) {
      case 1:
      default:
         score = g_LastScoreA[stage];
         break;
      case 2:
         score = g_LastScoreB[stage];
         break;
      case 3:
         score = g_LastScoreC[stage];
         break;
      case 4:
         score = g_LastScoreD[stage];
         break;
      }

      return score;
   }

   /**
    * Returns the first stage index whose last score is 0, or levelMax - 1 when every stage has a
    * score. For example, world 4 with all 51 stages scored returns 50. Only the first levelMax
    * entries are scanned.
    */
   public static int getPlayedStage(int world) {
      int levelMax = getWorldLevelMax(world);
      switch(world) {
      case 1:
      default:
         for(int i = 0; i < levelMax; ++i) {
            if(g_LastScoreA[i] == 0) {
               return i;
            }
         }

         return levelMax - 1;
      case 2:
         for(int i = 0; i < levelMax; ++i) {
            if(g_LastScoreB[i] == 0) {
               return i;
            }
         }

         return levelMax - 1;
      case 3:
         for(int i = 0; i < levelMax; ++i) {
            if(g_LastScoreC[i] == 0) {
               return i;
            }
         }

         return levelMax - 1;
      case 4:
         for(int i = 0; i < levelMax; ++i) {
            if(g_LastScoreD[i] == 0) {
               return i;
            }
         }

         return levelMax - 1;
      }
   }

   public static int getRating(int stage) {
      int rating = 0;
      switch(CCGlobal.g_SelWord) {
      case 1:
      default:
         rating = g_RatingA[stage];
         break;
      case 2:
         rating = g_RatingB[stage];
         break;
      case 3:
         rating = g_RatingC[stage];
         break;
      case 4:
         rating = g_RatingD[stage];
         break;
      }

      return rating;
   }

   /**
    * Sums all 100 ratings of the world, even for world 4, whose level count is 51. An unknown
    * world gives 0.
    */
   public static int getWorldRatingNum(int world) {
      int total = 0;
      switch(world) {
      case 1:
         for(int i = 0; i < 100; ++i) {
            total += g_RatingA[i];
         }
         break;
      case 2:
         for(int i = 0; i < 100; ++i) {
            total += g_RatingB[i];
         }
         break;
      case 3:
         for(int i = 0; i < 100; ++i) {
            total += g_RatingC[i];
         }
         break;
      case 4:
         for(int i = 0; i < 100; ++i) {
            total += g_RatingD[i];
         }
         break;
      }

      return total;
   }

   public static int getLastScores(int stage) {
      int score = 0;
      switch(CCGlobal.g_SelWord) {
      case 1:
      default:
         score = g_LastScoreA[stage];
         break;
      case 2:
         score = g_LastScoreB[stage];
         break;
      case 3:
         score = g_LastScoreC[stage];
         break;
      case 4:
         score = g_LastScoreD[stage];
         break;
      }

      return score;
   }

   /**
    * Level count per world: 51 for world 4 and 100 for every other value, including unknown ones.
    */
   public static int getWorldLevelMax(int world) {
      int levelMax = 100;
      switch(world) {
      case 1:
      case 2:
         break;
      case 3:
         break;
      case 4:
         levelMax = 51;
         break;
      default:
         levelMax = 100;
      }

      return levelMax;
   }
}
