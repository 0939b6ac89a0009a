/*
 * Runs music playback in an Android service that owns one shared MediaPlayer, a static playlist
 * and a current index, and puts a custom foreground notification on screen while a song plays.
 * onCreate builds the player and registers broadcast receivers for the queue, for picking songs,
 * for the notification buttons, for headset plugging and for phone state. onStartCommand picks the
 * song, either from the starting intent or from a string that onTaskRemoved saved earlier. It then
 * calls playSong, which resets the player and prepares it asynchronously, and onPrepared applies
 * any pending seek and starts playback. Next and previous presses, notification buttons and song
 * completion all go through skipSong, and a Handler loop repeats every 100 ms to copy the player's
 * position into MainActivity's static views.
 */
package com.pelririx.musicplayer.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.core.app.NotificationCompat;

import app.playback.ControlReceiver;
import app.playback.OpenMainReceiver;
import app.playback.RepeatMode;

import app.model.Song;
import app.helper.MediaUtils;
import app.helper.PrefsHelper;
import app.store.NowPlayingStore;

import com.pelririx.musicplayer.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * The service acts as every player, seek bar and click listener it registers, so all callbacks
 * arrive on this one instance and share its fields.
 */
@SuppressLint("Registered")
public class MusicService extends Service implements OnCompletionListener,
		SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnInfoListener {

	/**
	 * Static fields let other components read playback state without binding, since onBind returns
	 * null; onCreate replaces the player each time the service is created.
	 */
	public static MediaPlayer mediaPlayer;
	public static RepeatMode repeatMode = RepeatMode.NORMAL;
	public static ArrayList<Song> playlist;
	/**
	 * -1 means no song is selected yet; skipSong maps any index outside the playlist to 0 before
	 * it plays.
	 */
	public static int currentIndex = -1;
	/**
	 * Read only by automatic skips in skipSong, so a completion advances the index only after a
	 * skip has already happened since the last onStartCommand.
	 */
	public static boolean songChanged;
	/**
	 * Only type 0 is handled when saved play info is restored, and type 0 reloads every song on
	 * the device.
	 */
	public static int playlistType = 0;
	public static String playlistName = "default";
	/**
	 * Set to true in onCreate and to false in onDestroy; nothing in this class reads it.
	 */
	public static boolean serviceRunning = false; // kiem tra xem service da bat
													// len chua
	public WeakReference<TextView> tvCurrentTime;
	/**
	 * Weak references to MainActivity's static views, filled by setupViews; progressRunnable
	 * checks each get() for null before writing to it.
	 */
	public WeakReference<TextView> tvTotalTime;
	public WeakReference<ImageView> btnPlayMain;
	public WeakReference<ImageView> btnPreviousMain;
	public WeakReference<ImageView> btnNextMain;
	public WeakReference<AppCompatSeekBar> seekBar;
	public NotificationManager notificationManager;
	public RemoteViews notificationView;
	/**
	 * Created on the thread that builds the service, so progressRunnable runs on that thread's
	 * looper.
	 */
	public Handler handler = new Handler();
	public Song currentSong;
	public BroadcastReceiver notifyReceiver;
	public BroadcastReceiver openMainReceiver;

	public BroadcastReceiver deleteSongReceiver;
	public BroadcastReceiver playFromNowReceiver;
	public BroadcastReceiver playSongLiveReceiver;
	public BroadcastReceiver notificationReceiver;
	/**
	 * Updated on each tick of progressRunnable in milliseconds, and saved by onTaskRemoved as the
	 * resume position.
	 */
	public long currentPosition = 0;
	/**
	 * Millisecond offset applied once in onPrepared and then reset to 0; 0 means no seek.
	 */
	public long pendingSeekPosition = 0;
	public NotificationCompat.Builder notificationBuilder;
	/**
	 * True after onCreate and false after onTaskRemoved; onStartCommand clears the saved play info
	 * only while it is true, so the info is used once after a fresh creation.
	 */
	public boolean isCreated = false; // phan biet la lan dau tien bat len,
										// hoac bat len sau khi da vuot khoi
										// Task

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; they control the service through broadcasts
		// and the static fields.
		return null;
	}

	/**
	 * From API 33 on, RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching the
	 * receiver; older versions have no such flag, so the plain overload is used there.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Each setup step sits in its own try or in the outer one, so a failure is logged and onCreate
	 * still returns; the deprecation warning covers setAudioStreamType.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("xxxxxxxx", "oncreate service");
		try {
			isCreated = true;
			serviceRunning = true; // neu service dang dược khoi tao,cho thuoc
									// tinh nay la true, nguoc lai = false

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnInfoListener(this);
			// The player is reset after its listeners are attached so it starts from the idle
			// state before playSong sets a data source.
			mediaPlayer.reset();

			try {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// bat visualizer
			try {
				sendBroadcast(new Intent("ffgfdbcvbcinit_visualizer"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// đăng ký gia tri để nhan biet cắm hay rút tai nghe
			registerReceiver(headsetReceiver, new IntentFilter(
					Intent.ACTION_HEADSET_PLUG));

			// Register for MEDIA_BUTTON broadcasts
			IntentFilter mediaFilter = new IntentFilter(
					Intent.ACTION_MEDIA_BUTTON);
			// 1000 is the top of the priority range (IntentFilter.SYSTEM_HIGH_PRIORITY), so this
			// receiver is offered ordered media-button broadcasts early.
			mediaFilter.setPriority(1000);
			registerReceiver(mediaButtonReceiver, mediaFilter);

			// dang ky receiver check call in coming
			registerReceiver(phoneStateReceiver, new IntentFilter(
					TelephonyManager.ACTION_PHONE_STATE_CHANGED));

			// Handles two actions: removing every playlist entry with a given path, and adding a
			// song to the end of the queue.
			deleteSongReceiver = new BroadcastReceiver() {

				@SuppressWarnings("rawtypes")
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("ffgfdbcvbcdelete_song")) {
						try {
							String path = intent
									.getStringExtra("ffgfdbcvbcdelete_song");
							// If the deleted path is the current song, playback moves on first, so
							// currentSong already points at the next entry when the index is
							// recomputed below.
							if (currentSong != null && path != null
									&& currentSong.path.equals(path)) {
								// Skipped like a press of next, so the deleted song is not played again.
								skipSong(true, true);
							}
							// With one song or none left there is nothing to remove from, so the
							// playlist is kept as it is.
							if (playlist == null || playlist.size() <= 1
									|| path == null) {
								return;
							}
							// Walking backward lets remove(i) shift only entries already checked,
							// so duplicates of the path are all removed in one pass.
							for (int i = playlist.size() - 1; i >= 0; i--) {
								if (playlist.get(i).path.equals(path)) {
									playlist.remove(i);
								}
							}
							// Removing entries before the current one shifts its position, so the
							// index is found again by path; for example, deleting index 1 while
							// index 3 plays moves currentIndex to 2.
							for (int j = 0; j < playlist.size(); j++) {
								if (playlist.get(j).path
										.equals(currentSong.path)) {
									currentIndex = j;
									try {
										Intent i = new Intent(
												"ffgfdbcvbcupdate_now_playing");
										sendBroadcast(i);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (intent.getAction().equals(
							"ffgfdbcvbcadd_queue_song")) {
						try {
							Song song = (Song) intent
									.getSerializableExtra("ffgfdbcvbcadd_queue_song");
							// A song is only added to an existing, non-empty queue; an empty or
							// missing playlist ignores the request.
							if (song != null && song.path != null
									&& playlist != null && playlist.size() > 0) {
								playlist.add(song);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			IntentFilter deleteSongFilter = new IntentFilter();
			deleteSongFilter.addAction("ffgfdbcvbcdelete_song");
			deleteSongFilter.addAction("ffgfdbcvbcadd_queue_song");
			registerAppReceiver(deleteSongReceiver, deleteSongFilter);

			// Plays the playlist entry at the index given in the extra; if the extra cannot be
			// read as an int, the current index is played again.
			playFromNowReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.hasExtra("ffgfdbcvbcplay_from_now")) {
						try {
							currentIndex = intent.getIntExtra(
									"ffgfdbcvbcplay_from_now",
									currentIndex);
							// An index outside the playlist throws here and is caught below, so
							// nothing is played.
							currentSong = playlist.get(currentIndex);

							// get embedded picture
							try {
								// Loads the embedded artwork so createNotification can show it;
								// playSong sets image back to null after the notification is
								// built.
								MediaMetadataRetriever m = new MediaMetadataRetriever();
								m.setDataSource(currentSong.path);
								byte[] data = m.getEmbeddedPicture();
								m.release();
								currentSong.image = data;
							} catch (Exception e) {
								e.printStackTrace();
							}
							playSong(currentSong);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			IntentFilter ifPlayFromNow = new IntentFilter(
					"ffgfdbcvbcplay_from_now");
			registerAppReceiver(playFromNowReceiver, ifPlayFromNow);

			// Plays a given song, adding it to the end of the playlist first if no entry has the
			// same path.
			playSongLiveReceiver = new BroadcastReceiver() {

				@SuppressWarnings("rawtypes")
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent
							.hasExtra("ffgfdbcvbcplay_song_when_service_live")) {
						try {
							Song song = (Song) intent
									.getSerializableExtra("ffgfdbcvbcplay_song_when_service_live");
							if (playlist != null && playlist.size() > 0
									&& song != null) {
								// count ends at the index just before the first match, or at size
								// - 1 when there is no match; with size 3, a missing song gives
								// count 2 and is added, while a match at index 0 gives count -1
								// and a match at index 2 gives count 1.
								int count = -1;
								for (int i = 0; i < playlist.size(); i++) {
									if (playlist.get(i).path.equals(song.path)) {
										break;
									}
									count = i;
								}

								if (count >= playlist.size() - 1) {
									playlist.add(song);
								}

								// A second search by path finds the index of the matching entry,
								// whether it already existed or was just added.
								for (int i = 0; i < playlist.size(); i++) {
									if (playlist.get(i).path.equals(song.path)) {
										currentSong = playlist.get(i);
										currentIndex = i;
										break;
									}
								}
								playSong(currentSong);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			IntentFilter ifPlaySong = new IntentFilter(
					"ffgfdbcvbcplay_song_when_service_live");
			registerAppReceiver(playSongLiveReceiver, ifPlaySong);

			// Turns a notification click code (BUTTON_PREVIOUS to BUTTON_CANCEL) into a control
			// broadcast whose extra is 0 for previous, 1 for next, 2 for play/pause and 3 for
			// cancel, which the ControlReceiver registered in onStartCommand listens for.
			notificationReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					try {
						int buttonId = intent.getIntExtra(
								"id_button_notifi", 0);
						if (buttonId == BUTTON_PREVIOUS) {
							Intent i = new Intent(
									"ffgfdbcvbccontrol_music_notify");
							i.putExtra("id_button_notifi", 0); // previous
																// button
							context.sendBroadcast(i);
							Log.d("xxxxxxx", "previous");

						} else if (buttonId == BUTTON_NEXT) {
							Intent i = new Intent(
									"ffgfdbcvbccontrol_music_notify");
							i.putExtra("id_button_notifi", 1); // next
																// button
							context.sendBroadcast(i);
							Log.d("xxxxxxx", "next");

						} else if (buttonId == BUTTON_PLAY) {
							Intent i = new Intent(
									"ffgfdbcvbccontrol_music_notify");
							i.putExtra("id_button_notifi", 2); // play/pause
																// button
							context.sendBroadcast(i);
							Log.d("xxxxxxx", "play/pause");
						} else if (buttonId == BUTTON_CANCEL) {

							// For cancel, the foreground notification with id 3000 is removed
							// before the control broadcast is sent.
							NotificationManager mNM = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							try {
								mNM.cancel(3000);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Intent i = new Intent(
									"ffgfdbcvbccontrol_music_notify");
							i.putExtra("id_button_notifi", 3); // cancel
																// button
							context.sendBroadcast(i);
							Log.d("xxxxxxx", "cancel");

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};

			IntentFilter filterNotification = new IntentFilter(
					"ffgfdbcvbcnotification_music");
			registerAppReceiver(notificationReceiver, filterNotification);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every start request: it rebinds the views and receivers, chooses the current song
	 * and plays it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		Log.d("xxxxxxxx", "startcommand service");

		setupViews();
		try {
			// Each start creates a new receiver, so the previous one is unregistered first to
			// avoid two instances handling the same action.
			if (openMainReceiver != null) {
				unregisterReceiver(openMainReceiver);
			}
			openMainReceiver = new OpenMainReceiver(this);
			IntentFilter iFilter = new IntentFilter(
					"ffgfdbcvbcopen_main_activity");
			registerAppReceiver(openMainReceiver, iFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// dang ky receiver dieu khien tu noti neu show noti trong setting dc bat
		try {
			// The notification control receiver is registered only while notifications are enabled
			// in settings; replacing it also cancels the notification currently showing.
			if (PrefsHelper.isNotificationEnabled(this)) {
				if (notifyReceiver != null) {
					unregisterReceiver(notifyReceiver);
					try {
						notificationManager.cancel(3000); // huy
															// notifi
															// dang
															// hien
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.d("xxxxxxxx", "unregister receiver from notify");
				}
				notifyReceiver = new ControlReceiver(this);
				IntentFilter iFilter = new IntentFilter("ffgfdbcvbccontrol_music_notify");
				registerAppReceiver(notifyReceiver, iFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared so that the first automatic skip after this start keeps currentIndex unchanged.
		songChanged = false;
		// neu chua luu thong tin bai hat dang play, lay bai hat tu intent
		if (PrefsHelper.getSavedPlayInfo(this).equals("")) {

			try {
				// With none of the album, artist or playlist extras present, the playlist becomes
				// every song from MediaUtils.getAllSongs.
				if (!intent.hasExtra("mode_play_from_album")
						&& !intent.hasExtra("mode_play_from_artist")
						&& !intent.hasExtra("mode_play_from_playlist")) {
					playlistType = 0;
					playlistName = "default";
					playlist = MediaUtils.getAllSongs(this);
					Log.d("xxxxxxxx", "list song: " + playlist.size());
				}

			} catch (Exception e) {
				Log.d("xxxxxxxx", "error here 1");
				e.printStackTrace();
			}

			try {
				if (intent.hasExtra("id_song")) {

					currentSong = (Song) intent.getSerializableExtra("id_song");
					if (PrefsHelper.getRepeatMode(this) == 0) {
						repeatMode = RepeatMode.NORMAL;
					} else if (PrefsHelper.getRepeatMode(this) == 1) {
						repeatMode = RepeatMode.SHUFFLE;
					} else if (PrefsHelper.getRepeatMode(this) == 2) {
						repeatMode = RepeatMode.REPEAT_ALL;
					} else if (PrefsHelper.getRepeatMode(this) == 3) {
						repeatMode = RepeatMode.REPEAT_ONE;
					}
				}
				// currentIndex is set to the first entry whose path matches the requested song; if
				// currentSong or playlist is null, this throws and is only logged.
				for (int i = 0; i < playlist.size(); i++) {
					if (playlist.get(i).path.equals(currentSong.path)) {
						currentIndex = i;
						break;
					}
				}
				Log.d("xxxxxxxx", "song: " + currentSong.title);
			} catch (Exception e) {
				Log.d("xxxxxxxx", "error here 2");
				e.printStackTrace();
			}

		} else { // neu service dc tao ma da co bai hat dang play
			// The saved string is written by onTaskRemoved as path, position, playlist type and
			// playlist name joined with ":::::::", so "/a.mp3:::::::12345:::::::0:::::::default"
			// resumes /a.mp3 at 12345 ms in the full device playlist.
			String[] info = PrefsHelper.getSavedPlayInfo(this).split(
					":::::::");
			Log.d("xxxxxx", "isCreate: " + isCreated + "--"
					+ PrefsHelper.getSavedPlayInfo(this));
			// After a fresh creation the saved info is cleared, so a later start request does not
			// resume it again.
			if (isCreated) {
				PrefsHelper.savePlayInfo(this, "");
			}
			// split never returns null and always returns at least one element, so the later
			// info[1], info[2] and info[3] reads rely on all four parts having been saved.
			if (info != null && info.length > 0) {
				// tim danh sach playlist theo playlist type va play list name
				if (Integer.parseInt(info[2]) == 0) {
					playlistType = 0;
					playlistName = info[3];
					playlist = MediaUtils.getAllSongs(this);
				}

				try {
					// If the position cannot be parsed, the song starts from 0.
					pendingSeekPosition = Integer.parseInt(info[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// tim bai hat can play
				String path = info[0];
				for (int i = 0; i < playlist.size(); i++) {
					if (playlist.get(i).path.equals(path)) {
						currentSong = playlist.get(i);
						currentIndex = i;
						break;
					}
				}
			}
		}

		// playSong ignores null, so no playback starts when no song was found.
		playSong(currentSong);

		// START_STICKY asks the system to recreate the service after it is killed, and the intent
		// passed in is then null.
		return Service.START_STICKY;
	}

	/**
	 * Holds MainActivity's views weakly so the service does not keep them alive. If the seek bar or
	 * any of the three buttons is null, the call on it throws and the rest of the setup, including
	 * progress updates, is skipped.
	 */
	public final void setupViews() {
		try {
			tvCurrentTime = new WeakReference<TextView>(
					MainActivity.startTimeText);
			tvTotalTime = new WeakReference<TextView>(MainActivity.endTimeText);
			new WeakReference<>(MainActivity.songNameText);

			btnNextMain = new WeakReference<ImageView>(
					MainActivity.nextButton);
			btnPreviousMain = new WeakReference<ImageView>(
					MainActivity.preButton);
			btnPlayMain = new WeakReference<ImageView>(
					MainActivity.playButton);
			seekBar = new WeakReference<>((MainActivity.progressSeekBar));
			// The progress reset and the listener binding depend on MainActivity having set its
			// static views before this call.
			seekBar.get().setProgress(0);
			seekBar.get().setOnSeekBarChangeListener(this);
			btnPlayMain.get().setOnClickListener(this);
			btnPreviousMain.get().setOnClickListener(this);
			btnNextMain.get().setOnClickListener(this);
			// update progress
			try {
				startProgressUpdates();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Playback starts asynchronously: this method resets the player, sets the data source and
	 * calls prepareAsync, and onPrepared starts the song; the notification is built in the
	 * meantime.
	 */
	public final void playSong(Song song) {
		try {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (song != null) {

			// them vao danh sach recently play
			try {
				sendBroadcast(new Intent("ffgfdbcvbcupdate_recent_song"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The progress loop is stopped while the player is reset; createNotification posts
				// it again when notifications are enabled.
				if (handler != null) {
					handler.removeCallbacks(progressRunnable);
				}
				if (mediaPlayer != null) {
					mediaPlayer.reset();
				}

				// After reset the player is not playing, so this branch runs whenever a player
				// exists.
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					try {
						mediaPlayer.setDataSource(song.path);
						mediaPlayer.prepareAsync();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// create noti if open it in setting
					if (PrefsHelper.isNotificationEnabled(this)) {
						createNotification(song);
					}

				}

				// The artwork bytes are dropped after the notification has used them, so the song
				// is stored in NowPlayingStore without its image.
				song.image = null;
				NowPlayingStore.save(this, song);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		// Returning false tells MediaPlayer the error was not handled, so it then calls
		// onCompletion, which moves on to the next song.
		return false;
	}

	/**
	 * Stops the timed updates so they do not move the thumb while the user drags it.
	 */
	public void onStartTrackingTouch(SeekBar bar) {
		// remove message Handler from updating progress bar
		if (handler != null) {
			handler.removeCallbacks(progressRunnable);
		}
	}

	/**
	 * Any pending update is removed first, so the restart below leaves a single update loop
	 * running.
	 */
	public void onStopTrackingTouch(SeekBar bar) {
		if (handler != null) {
			handler.removeCallbacks(progressRunnable);
		}

		try {
			// MediaUtils.percentToDuration converts the bar's progress and the track duration into
			// the seek target.
			int totalDuration = mediaPlayer.getDuration();
			int seekPosition = MediaUtils.percentToDuration(bar
					.getProgress(), totalDuration);

			// seek to the chosen position (ms)
			mediaPlayer.seekTo(seekPosition);

			// update timer progress again
			startProgressUpdates();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless a player exists and is not playing; on success it tells listeners the
	 * play button should show the playing state and updates the notification icon.
	 */
	public void play() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();

			Intent intent = new Intent("ffgfdbcvbcchange_state_button_play");
			intent.putExtra("id_state_button", true);
			sendBroadcast(intent);

			updateNotification(true);
		}
	}

	/**
	 * The opposite of play: it acts only while the player is playing and sends the same broadcast
	 * with false.
	 */
	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();

			Intent intent = new Intent("ffgfdbcvbcchange_state_button_play");
			intent.putExtra("id_state_button", false);
			sendBroadcast(intent);

			updateNotification(false);
		}
	}

	/**
	 * Static entry point that lets code holding a service instance rebind MainActivity's views.
	 */
	public static void initViews(MusicService musicService) {
		musicService.setupViews();

	}

	/**
	 * Changes only the play icon on the existing RemoteViews and posts the notification again
	 * through startForeground, so createNotification must have run first; otherwise the null
	 * fields throw and the error is logged.
	 */
	public void updateNotification(boolean isPlaying) {
		try {
			if (PrefsHelper.isNotificationEnabled(this)) {
				if (isPlaying) {
					notificationView.setImageViewResource(R.id.imgPlayNotify,
							R.drawable.ic_pause_noti);
				} else {
					notificationView.setImageViewResource(R.id.imgPlayNotify,
							R.drawable.ic_play_noti);
				}
				startForeground(3000,
						notificationBuilder.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call posts the runnable again after 100 ms, and the runnable keeps posting itself from
	 * then on.
	 */
	public void startProgressUpdates() {
		handler.postDelayed(progressRunnable, 100);
	}

	/**
	 * Copies duration, position and progress into the views, then reschedules itself every 100 ms
	 * until removeCallbacks is called.
	 */
	public Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			long total = 0, current = 0;

			// the position is only read when the duration could be read
			try {
				// If the player is released or in an invalid state, total and current stay 0 and
				// the views show zero.
				total = mediaPlayer.getDuration();
				try {
					current = mediaPlayer.getCurrentPosition();
					currentPosition = current;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (tvTotalTime.get() != null) {
					tvTotalTime.get().setText(MediaUtils.formatDuration(total));
				}

				if (tvCurrentTime.get() != null) {
					tvCurrentTime.get().setText(MediaUtils.formatDuration(current));
				}

				if (seekBar.get() != null) {
					seekBar.get().setProgress(MediaUtils.calculatePercent(current, total));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The runnable reschedules itself even when the updates above fail, so the loop only
			// stops through removeCallbacks.
			handler.postDelayed(this, 100);
		}
	};

	/**
	 * The repeat mode is re-read on every call: 0 NORMAL, 1 SHUFFLE, 2 REPEAT_ALL, 3 REPEAT_ONE;
	 * any other value keeps the previous mode. isUserAction means a user press, which wraps in
	 * both directions, e.g. size 5: next from 4 gives 0, previous from 0 gives 4.
	 */
	public void skipSong(boolean isNext, boolean isUserAction) {
		try {
			if (PrefsHelper.getRepeatMode(this) == 0) {
				repeatMode = RepeatMode.NORMAL;
			} else if (PrefsHelper.getRepeatMode(this) == 1) {
				repeatMode = RepeatMode.SHUFFLE;
			} else if (PrefsHelper.getRepeatMode(this) == 2) {
				repeatMode = RepeatMode.REPEAT_ALL;
			} else if (PrefsHelper.getRepeatMode(this) == 3) {
				repeatMode = RepeatMode.REPEAT_ONE;
			}

			try {
				if(playlist != null){
					if (isUserAction) {
						if (repeatMode == RepeatMode.SHUFFLE) {
							// In shuffle, next and previous both pick a random index from 0 to
							// size - 1, which can be the current one.
							currentIndex = new Random().nextInt(playlist.size());
						} else {
							if (isNext) {
								// An index of -1 matches neither branch here, stays -1, and is
								// mapped to 0 further down.
								if (currentIndex >= 0 && currentIndex < playlist.size() - 1) {
									currentIndex = currentIndex + 1;
								} else if (currentIndex == playlist.size() - 1) {
									currentIndex = 0;
								}
							} else {
								if (currentIndex > 0) {
									currentIndex = currentIndex - 1;
								} else if (currentIndex == 0) {
									currentIndex = playlist.size() - 1;
								}
							}
						}
					} else {
						// Automatic skips (completion) advance only once songChanged is
						// true. onStartCommand clears it, so the first automatic skip after a
						// start keeps the same index.
						if (songChanged) {
							if (repeatMode == RepeatMode.NORMAL
									|| repeatMode == RepeatMode.REPEAT_ALL) {
								if (currentIndex >= 0 && currentIndex < playlist.size() - 1) {
									currentIndex = currentIndex + 1;
								} else if (currentIndex == playlist.size() - 1) {
									currentIndex = 0;
								}
							} else if (repeatMode == RepeatMode.SHUFFLE) {
								currentIndex = new Random().nextInt(playlist.size());
							} else if (repeatMode == RepeatMode.REPEAT_ONE) {
								currentIndex = currentIndex;
							}
						}
					}

					// The main play button is switched to the pause icon on every skip, because
					// playSong always starts playback.
					try {
						btnPlayMain.get().setImageResource(R.drawable.ic_pause_main);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Covers -1 and indexes left past the end after removals; an empty playlist
					// throws at get(0) and is caught below.
					if (currentIndex >= 0 && currentIndex < playlist.size()) {
						currentSong = playlist.get(currentIndex);
					} else {
						currentIndex = 0;
						currentSong = playlist.get(0);
					}

					// get embedded picture
					try {
						MediaMetadataRetriever m = new MediaMetadataRetriever();
						m.setDataSource(currentSong.path);
						byte[] data = m.getEmbeddedPicture();
						m.release();
						currentSong.image = data;
					} catch (Exception e) {
						e.printStackTrace();
					}

					playSong(currentSong);
					Log.d("xxxxxxxx",
							"get song next : " + currentSong.title + " index = "
									+ currentIndex);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Set even when the playlist is null, so the next automatic skip advances.
			songChanged = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches MainActivity's play, next and previous buttons; the play button toggles according
	 * to the player's current state and sets its icon to match.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btPlayMain:
				try {
					if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
						if (mediaPlayer != null) {
							play();
							btnPlayMain.get().setImageResource(R.drawable.ic_pause_main);
							Log.d("xxxxxxxx", "Play music");
						}
					} else {
						if (mediaPlayer != null) {
							pause();
							btnPlayMain.get().setImageResource(R.drawable.ic_play_main);
							Log.d("xxxxxxxx", "Pause music");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.btNextMusicMain:
				Log.d("xxxxxxxx", "next main");
				try {
					skipSong(true, true);
					startProgressUpdates();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.btPreMusicMain:
				Log.d("xxxxxxxx", "previous main");
				try {
					skipSong(false, true);
					startProgressUpdates();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

		}
	}

	/**
	 * Builds the custom RemoteViews layout with artwork, title, artist and four button intents,
	 * then puts the service in the foreground with notification id 3000; each step catches its own
	 * errors so that one failing part does not stop the others.
	 */
	public void createNotification(Song song) {
		try {
			Log.d("xxxxxxxx", "create noti music");
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			notificationView = new RemoteViews(getPackageName(),
					R.layout.noti_player);
			
			notificationView.setImageViewResource(R.id.imgArtistNotify,
					R.drawable.ic_music_default);
			try {
				// Notification channels exist from API 26 on; creating the same channel id again
				// is allowed and reuses the existing channel.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					int importance = NotificationManager.IMPORTANCE_LOW;
					NotificationChannel mChannel = new NotificationChannel(
							"channel_notifi", "My Notifications", importance);
					mChannel.setDescription("Channel description");
					mChannel.enableLights(true);
					mChannel.setLightColor(Color.RED);
					mChannel.setVibrationPattern(new long[] { 0, 1000, 500, 1000 });
					mChannel.enableVibration(true);
					notificationManager.createNotificationChannel(mChannel);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("xxxxxxx", "error here: createNotifiMusic 0");
			}

			// The default artwork is used when the song carries no embedded picture, as happens
			// after playSong has cleared it.
			if (song.image == null) {
				try {
					notificationView.setImageViewResource(R.id.imgArtistNotify,
							R.drawable.ic_music_default);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// the default image is set again only if decoding or setting the bitmap throws;
				// undecodable data gives a null bitmap
				try {
					Bitmap artwork = BitmapFactory.decodeByteArray(song.image, 0,
							song.image.length);
					try {
						notificationView.setImageViewBitmap(R.id.imgArtistNotify, artwork);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					notificationView.setImageViewResource(R.id.imgArtistNotify,
							R.drawable.ic_music_default);
				}
			}
			try {
				try {
					notificationView.setTextViewText(R.id.tvTitleNotify,
							song.title);
					notificationView
							.setTextViewText(R.id.tvArtistNotify, song.artist);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// set resource button control from notification
				try {
					Intent previousIntent = new Intent("ffgfdbcvbcnotification_music");
					previousIntent.putExtra("id_button_notifi",
							BUTTON_PREVIOUS);
					// Each button uses its BUTTON_* value as the request code, so the four
					// broadcasts, which differ only in their extras, stay separate PendingIntents.
					PendingIntent pendingPrevious = PendingIntent.getBroadcast(
							this, BUTTON_PREVIOUS, previousIntent, 0);
					notificationView.setOnClickPendingIntent(
							R.id.imgPreviousNotify, pendingPrevious);

					Intent nextIntent = new Intent("ffgfdbcvbcnotification_music");
					nextIntent.putExtra("id_button_notifi",
							BUTTON_NEXT);
					PendingIntent pendingNext = PendingIntent.getBroadcast(
							this, BUTTON_NEXT, nextIntent, 0);
					notificationView.setOnClickPendingIntent(
							R.id.imgNextNotify, pendingNext);

					Intent playIntent = new Intent("ffgfdbcvbcnotification_music");
					playIntent.putExtra("id_button_notifi",
							BUTTON_PLAY);
					PendingIntent pendingPlay = PendingIntent.getBroadcast(
							this, BUTTON_PLAY, playIntent, 0);
					notificationView.setOnClickPendingIntent(
							R.id.imgPlayNotify, pendingPlay);

					Intent cancelIntent = new Intent("ffgfdbcvbcnotification_music");
					cancelIntent.putExtra("id_button_notifi",
							BUTTON_CANCEL);
					PendingIntent pendingCancel = PendingIntent.getBroadcast(
							this, BUTTON_CANCEL, cancelIntent, 0);
					notificationView.setOnClickPendingIntent(
							R.id.imgCancelNotify, pendingCancel);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("xxxxxxx", "error here: createNotifiMusic 1");
				}

				// Creates an explicit intent for an Activity in your app
				try {
					// Tapping the body of the notification opens MainActivity.
					Intent resultIntent = new Intent(this, MainActivity.class);
					PendingIntent resultPendingIntent = PendingIntent.getActivity(
							this,
							0,
							resultIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					notificationBuilder = new NotificationCompat.Builder(this,
							"channel_notifi");
					notificationBuilder.setSmallIcon(R.drawable.ic_noti_tune);
					notificationBuilder.setAutoCancel(false);
					notificationBuilder.setContent(notificationView);
					notificationBuilder.setContentIntent(resultPendingIntent);
					notificationBuilder.setOngoing(true);
					// Each new song replaces the foreground notification under the same id 3000
					// instead of adding a new one.
					startForeground(3000, notificationBuilder.build());
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("xxxxxxx", "error here: createNotifiMusic 2");
				}

				try {
					// Notification creation restarts the progress loop that playSong stopped
					// before resetting the player.
					startProgressUpdates();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the saved now-playing state, stops the progress loop, releases the player and
	 * unregisters the receivers; all of these share one try block, so an exception stops the
	 * remaining steps, including the final stop broadcast.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("xxxxxxxx", "stop service");
		try {
			notificationManager.cancel(3000);
			NowPlayingStore.save(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			PrefsHelper.savePlayInfo(this, "");

			serviceRunning = false;

			// The loop is removed before the player is released, so no update runs against a
			// released player.
			if (handler != null) {
				handler.removeCallbacks(progressRunnable);
			}
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
			}

			// Unregister the MEDIA_BUTTON broadcast receiver
			if (mediaButtonReceiver != null) {
				unregisterReceiver(mediaButtonReceiver);
			}

			if (notifyReceiver != null) {
				unregisterReceiver(notifyReceiver);
			}

			if (openMainReceiver != null) {
				unregisterReceiver(openMainReceiver);
			}

			if (deleteSongReceiver != null) {
				unregisterReceiver(deleteSongReceiver);
			}

			if (playFromNowReceiver != null) {
				unregisterReceiver(playFromNowReceiver);
			}

			if (playSongLiveReceiver != null) {
				unregisterReceiver(playSongLiveReceiver);
			}

			if (notificationReceiver != null) {
				unregisterReceiver(notificationReceiver);
			}

			// huy dang ky receiver check head set
			if (headsetReceiver != null) {
				unregisterReceiver(headsetReceiver);
			}

			// huy dang ky receiver check checkcall
			if (phoneStateReceiver != null) {
				unregisterReceiver(phoneStateReceiver);
			}

			// gui brodcast bai hat ket thuc
			sendBroadcast(new Intent("ffgfdbcvbcstop_song"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These codes are both the notification click extras and the PendingIntent request codes;
	 * notificationReceiver maps them to the control indexes 0 to 3.
	 */
	public static final int BUTTON_PREVIOUS = 3001;
	public static final int BUTTON_PLAY = 3003;
	public static final int BUTTON_NEXT = 3002;
	public static final int BUTTON_CANCEL = 3004;

	public BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentAction = intent.getAction();
			Toast.makeText(context, "click", Toast.LENGTH_SHORT).show();
			if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
				return;
			}

			KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

			if (event == null) {
				return;
			}

			event.getAction();
		}
	};

	public int headsetState = 1; // 0 : khong cam, 1:cam
	/**
	 * Tracks plugging with its own flag, which starts as plugged, so headsetState changes only
	 * when the state extra moves from 1 to 0 or from 0 to 1.
	 */
	public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

		private boolean plugged = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("xxxxxxxx", "ACTION_HEADSET_PLUG Intent received");
			if (intent.hasExtra("state")) {
				if (plugged
						&& intent.getIntExtra("state", 0) == 0) {
					// not plugin
					plugged = false;
					headsetState = 0;
					Log.d("xxxxxxxx", "ACTION_HEADSET_PLUG : rút tai nghe");
				} else if (!plugged
						&& intent.getIntExtra("state", 0) == 1) {
					// plugin
					plugged = true;
					headsetState = 1;
					Log.d("xxxxxxxx", "ACTION_HEADSET_PLUG : cắm tai nghe");
				}
			}

			// The current headset state is acted on for every broadcast; each branch is controlled
			// by a boolean preference that defaults to true, and play and pause do nothing when
			// the player is already in that state.
			if (headsetState == 0) {
				SharedPreferences sharedPref = context.getSharedPreferences(
						"sdfgdsfsdf",
						Context.MODE_PRIVATE);
				if (sharedPref.getBoolean(
						"bcvbgdgdfg",
						true)) {
					pause();
				}
			} else if (headsetState == 1) {
				SharedPreferences sharedPref = context.getSharedPreferences(
						"sdfgdsfsdf",
						Context.MODE_PRIVATE);
				if (sharedPref
						.getBoolean(
								"cbcvbdcvrh",
								true)) {
					play();
				}
			}
		}
	};

	/**
	 * Pauses for ringing or an active call when the pause-on-call setting is on, and calls play
	 * when the phone returns to idle if a preference that defaults to true allows it.
	 */
	public BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

		// Starts empty, so the first broadcast always counts as a change; an idle state received
		// first can therefore call play.
		private String lastState = "";

		@Override
		public void onReceive(Context context, Intent intent) {
			// only react when the call state changes
			if (!lastState.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
				try {
	 
	                           //If phone state "Rining"
					if (intent
							.getStringExtra(TelephonyManager.EXTRA_STATE)
							.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						try {
							lastState = TelephonyManager.EXTRA_STATE_RINGING;
							if (PrefsHelper.isPauseOnCallEnabled(context)) {
								pause();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// If a call is active (off-hook)
					else if (intent.getStringExtra(
							TelephonyManager.EXTRA_STATE).equals(
							TelephonyManager.EXTRA_STATE_OFFHOOK)) {
						try {
							lastState = TelephonyManager.EXTRA_STATE_OFFHOOK;
							if (PrefsHelper.isPauseOnCallEnabled(context)) {
								pause();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// If phone is Idle
					else if (intent
							.getStringExtra(TelephonyManager.EXTRA_STATE)
							.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
						try {
							lastState = TelephonyManager.EXTRA_STATE_IDLE;
							SharedPreferences sharedPref = context
									.getSharedPreferences(
											"sdfgdsfsdf",
											Context.MODE_PRIVATE);
							if (sharedPref
									.getBoolean(
											"cbcbfrehshs",
											true)) {
								play();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Also reached after a player error, because onError returns false; skipSong(true, false)
	 * applies the repeat mode rules instead of the wrap rule used for user presses.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		skipSong(true, false);

		Log.d("xxxxxxxx", "onComperlte mediaplayer");

		try {
			// update progress
			startProgressUpdates();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}

	/**
	 * Called once prepareAsync has finished; a saved resume position is applied before play()
	 * starts playback.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (pendingSeekPosition != 0) {
			mp.seekTo((int) pendingSeekPosition);
			pendingSeekPosition = 0;
		}
		play();
		Log.d("xxxxxxxx", "prepare async : " + currentSong.title);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/*
     * called when the application task is removed
     */
    @Override
    public void onTaskRemoved(Intent intent) {
        Log.d("xxxxxxxx", "Service: onTaskRemoved");
        try {
            notificationManager.cancel(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Marks that the next onStartCommand is not a fresh creation, so it resumes from the saved
        // info without clearing it.
        isCreated = false;
        if(currentSong != null ){
        	 // Saves the state in the ":::::::"-separated format that onStartCommand splits into
        	 // path, position in milliseconds, playlist type and name.
        	 PrefsHelper.savePlayInfo(this, currentSong.path
                     + ":::::::" + currentPosition
                     + ":::::::" + playlistType
                     + ":::::::" + playlistName);
        }
       
        super.onTaskRemoved(intent);
    }
}
