/*
 * Shows a grid of photo thumbnails bundled as APK assets and lets the user open a photo, share it,
 * or set it as wallpaper. PhotoAdapter reads thumbnail file names from a string array and asks
 * ImageLoader for each one. A tap reaches onItemClick with the adapter position. A long press
 * builds a context menu whose item id is that position and whose group id (1 wallpaper, 3 share)
 * selects the action in onContextItemSelected. Wallpaper needs storage write permission first, so
 * the position waits in pendingItemId until the permission result arrives, and setAsWallpaper then
 * copies the asset to public storage and offers it to other apps. A receiver registered in
 * onCreate and unregistered in onDestroy reports success while settingWallpaper is set.
 */
package com.mivorio.dev623845.app717030;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This activity is the main activity for a photo set.  It contains a
 * grid view with thumbnails for each photo.
 */
public class Gallery214730 extends MivorioActivity implements ItemClickListener{
  /**
   * Enable sharing of a photo.
   */
  private static final boolean shareEnabled = true;

  /**
   * Enable setting a photo as wallpaper
   */
  private static final boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

  /**
   * Static, so one helper serves every instance of this activity; showAd delegates to it with the
   * placement "none".
   */
  private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  /**
   * Request code for the storage permission prompt; set to 2 before asking, read later by the
   * rationale dialog's listener, and matched by the case 2 branch in onRequestPermissionsResult.
   */
  int requestCode;

  /**
   * -1 means not yet resolved; onCreate fills it from AppIdProvider only while it still holds -1.
   */
  int appId = -1;

  private int selectedIndex = -1;

  /**
   * Set true only just before WallpaperManager.setStream and set back to false on failure or once
   * the change broadcast arrives. Wallpaper changes seen while it is false produce no toast.
   */
  private boolean settingWallpaper = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * Listens for ACTION_WALLPAPER_CHANGED; it is registered for the activity's lifetime, between
   * onCreate and onDestroy.
   */
  private final class WallpaperReceiver extends BroadcastReceiver{
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (settingWallpaper){
        // The wallpaper has been changed
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        // Cleared here so that later wallpaper changes made by other apps stay silent.
        settingWallpaper = false;
      }
    }
  }


  private Uri copyToPictures(int photoId, boolean isWallpaper){
    Uri mediaUri = null;

    String fullPath = this.getPhotoPath(photoId);
    if ( fullPath != "" ) {
      Uri file = Uri.parse(fullPath);
      if ( file != null ) {
        String filename = file.getLastPathSegment();
        // The extension keeps its dot: for "photo12.jpg" it is ".jpg", so a wallpaper copy becomes
        // "wallpaper.jpg", or a numbered variant from uniqueFileUri.
        String extension = filename.substring(filename.lastIndexOf("."));
        if ( isWallpaper ) {
          if ( filename != null && !"".equals(filename) ) {
            extension = filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          }
          else{
            filename = "wallpaper";
            extension = ".jpg";
          }
        }
        else
        {
          if ( filename == null || "".equals(filename) ) {
            filename = "image";
            extension = ".jpg";
          }
        }

        File saveDirectory = null;
        // FROYO and newer ask the platform for the public Pictures directory; older builds
        // assemble the equivalent path from the storage root. Both end in the same named
        // subfolder.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {
          saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Brown Wallpapers");
        } else {
          saveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Brown Wallpapers");
        }
        // Created on first use, together with any missing parent folders.
        if ( !saveDirectory.exists() ) {
          saveDirectory.mkdirs();
        }

        String dirPath = saveDirectory.getAbsolutePath();
        String uriPath = null;
        if ( dirPath != null ) {
          uriPath = uniqueFileUri(dirPath, filename, extension);
        }
        File newFile = null;
        if ( uriPath != null ) {
          file = Uri.parse(uriPath);
          if ( file != null ) {
            newFile = new File(file.getPath());
          }
        }
        if ( newFile != null) {
          // Assigned before the copy runs, so the Uri is still returned after an IOException, when
          // the partial file has already been deleted.
          mediaUri = file;
          try {
            // openFd only works for assets stored uncompressed in the APK. A compressed asset
            // makes it throw an IOException, which is caught below, where a partial copy is
            // deleted so that the wallpaper flow finds no file.
            AssetFileDescriptor sourceFd = this.getResources().getAssets().openFd(fullPath);
            copyAsset(sourceFd, newFile);

            // Media scan
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Scanning the new file lets MediaStore index it, which is the table that
            // setAsWallpaper queries by file path.
            mediaScanIntent.setData(mediaUri);
            sendBroadcast(mediaScanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            newFile.delete();
          }
        }
      }
    }


    return mediaUri;
  }

  private static String uniqueFileUri(String path, String filename, String extension){
    String uniqueName = filename + extension;
    File uniqueFile = new File(path, uniqueName);
    int count = 0;
    while (uniqueFile.exists()) {
      count++;
      uniqueName = filename + count + extension;
      uniqueFile = new File(path, uniqueName);
    }

    return "file://" + path + File.separator + uniqueName;
  }

  /**
   * Streams the asset into destFile in 8 KB chunks. Any IOException is logged and rethrown so that
   * the caller can delete the partial file, and the finally block closes both streams.
   */
  private static void copyAsset(AssetFileDescriptor sourceFD, File destFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buf = new byte[8192];
      int len;
      in = new BufferedInputStream(sourceFD.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destFile));
      // read returns -1 at the end of the stream; the last chunk may be shorter than the buffer,
      // so only len bytes are written.
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          // Closing the buffered output stream also flushes its remaining bytes to the file.
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }


  }

  /*
  Get Photo Path helper
   */
  private String getPhotoPath(int id){
    // Indexes the full-size photo array, which is separate from the thumbnail array PhotoAdapter
    // uses; the id must be a valid index into it.
    String[] files = getResources().getStringArray(R.array.Gallery214730_photo_files);
    String photoPath = "";
    // This is the same asset folder that PhotoAdapter prefixes to thumbnail names.
    String basePath = "Gallery214730/gallery_717030_623845_214730/";
    if ( files[id] != "" ) {
      photoPath = basePath + files[id];
    }

    return photoPath;
  }

  /**
   * Sets the item for the given ID as wallpaper.
   *
   * @param id The ID of the item to set as wallpaper.
   */
  private void setAsWallpaper(int id){
    if (wallpaperEnabled) {
      // Gingerbread and newer, or devices where WallpaperCompat is available, take the chooser
      // route. Any other device sets the asset directly through WallpaperManager in the else
      // branch below.
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperCompat.isAvailable()){
        if (wallpaperEnabled){
          String fullPath = this.getPhotoPath(id);
          if ( fullPath != "" ) {
            Uri mediaUri = this.copyToPictures(id, wallpaperEnabled);
            File imageFile = new File(mediaUri.getPath());
            String filePath = imageFile.getAbsolutePath();
            // Looks for an existing MediaStore row whose DATA column equals the absolute path of
            // the copy, so that a content Uri can be handed to other apps.
            Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
            mediaUri = null;
            // A found row gives a Uri such as …/images/media/57 for id 57. Otherwise a new row
            // holding only the path is inserted, provided the file exists. If neither applies,
            // mediaUri stays null and nothing is launched.
            if (c != null && c.moveToFirst()) {
              int mediaId = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
              mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
            } else if (imageFile.exists()) {
              ContentValues values = new ContentValues();
              values.put(MediaStore.Images.Media.DATA, filePath);
              mediaUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (c != null) {
              c.close();
            }

            if (mediaUri != null) {
              // ACTION_ATTACH_DATA offers the image to any app that accepts it, such as a
              // wallpaper picker. The grant flags let that app open the content Uri.
              Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
              intent.setDataAndType(mediaUri, "image/*");
              intent.putExtra("mimeType", "image/*");
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

              Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
              chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

              getString(R.string.Gallery214730_activity_title);
              try {
                startActivity(chooser);
              } catch (final ActivityNotFoundException e) {
                // Reached when no activity can take the chooser. WallpaperCompat's alternative is
                // preferred; otherwise the asset stream is written straight to the wallpaper.
                if (WallpaperCompat.hasAlternative()) {
                  WallpaperCompat.useAlternative(this);
                } else {
                  try {
                    if (fullPath != "") {
                      try {
                        // Set before setStream so that the resulting WALLPAPER_CHANGED broadcast
                        // shows the success toast, and reset when the stream cannot be read.
                        settingWallpaper = true;
                        InputStream inputStream = getResources().getAssets().open(fullPath);
                        WallpaperManager.getInstance(Gallery214730.this).setStream(inputStream);
                        inputStream.close();
                        getString(R.string.Gallery214730_activity_title);
                      } catch (final IOException io) {
                        settingWallpaper = false;
                        Toast.makeText(Gallery214730.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                    }
                  } catch (NullPointerException npe) {
                    // pass
                  }
                }
              }
            }
          }
        }
      }
      else {

        // Devices below Gingerbread without WallpaperCompat skip the copy and the MediaStore steps
        // entirely.
        String fullPath = this.getPhotoPath(id);
        if (fullPath != "") {
          try {
            settingWallpaper = true;
            InputStream inputStream = getResources().getAssets().open(fullPath);
            WallpaperManager.getInstance(Gallery214730.this).setStream(inputStream);
            inputStream.close();
            getString(R.string.Gallery214730_activity_title);
          } catch (final IOException io) {
            settingWallpaper = false;
            Toast.makeText(Gallery214730.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }

    }
  }

  @Override
  public final void onItemClick(int id) {
    try {
      Class<?> contentClass = Class.forName("com.mivorio.dev623845.app717030.Gallery214730_Content");
      Intent contentView = new Intent(this, contentClass);

      contentView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      contentView.putExtra("index_position", id);
      IntentStarter.start(this, contentView);
    } catch (ClassNotFoundException e) { }
  }


  @Override
  protected final boolean isRootActivity(){
    return false;
  }


  @Override
  public final String[] getActivityClasses(){
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityType() {
    return "Photo Index";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery214730_activity_title);
  }

  @Override
  protected final boolean showAd() {
    return adHelper.show(this, "none");
  }


  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public final void refreshAds() {
    super.refreshAds();
    // After the superclass refresh, the banner is loaded again into the same container that
    // onCreate fills.
    AdBanner.load(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The adapter position that onCreateContextMenu stored as the menu item id.
    final int id = item.getItemId();

    // The item id is the adapter position set in onCreateContextMenu. RecyclerView.NO_POSITION is
    // passed to the superclass instead.
    if (id != RecyclerView.NO_POSITION) {
      final int groupId = item.getGroupId();
      Intent share = null;

      // Group 1 is wallpaper and group 3 is share. Group 2 is consumed without action, and any
      // other group goes to the superclass.
      switch (groupId) {
        case 1:
          // Set as wallpaper

          if (wallpaperEnabled) {


            // Kept in a field because the permission prompt answers asynchronously; code 2 is the
            // case that onRequestPermissionsResult handles.
            pendingItemId = id;
            requestCode = 2;
            if (ContextCompat.checkSelfPermission(Gallery214730.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              // The rationale dialog requests the permission only from its positive button. Cancel
              // leaves pendingItemId set, but no request is made.
              if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery214730.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String explanation = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                      ActivityCompat.requestPermissions(Gallery214730.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                      break;
                    }
                  }
                };
                new AlertDialog.Builder(Gallery214730.this)
                    .setMessage(explanation)
                    .setPositiveButton(android.R.string.ok, buttonListener)
                    .setNegativeButton(android.R.string.cancel, buttonListener)
                    .create()
                    .show();
              } else {
                ActivityCompat.requestPermissions(Gallery214730.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else {
              // Permission has already been granted
              setAsWallpaper(pendingItemId);
            }
          }
          return true;
        case 2:
          break;
        case 3: // Share
          if (shareEnabled){
            if (shareEnabled) {
              // Share
              share = new Intent(Intent.ACTION_SEND);
              share.setType("image/jpeg");
              String fullPath = this.getPhotoPath(id);
              if ( fullPath != "" ) {
                share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app717030.provider.FileAssetProvider/" + fullPath));
                share = Intent.createChooser(share, getString(R.string.share_using));

              } else {
                share = null;
              }
            }
            if (share != null){
              startActivity(share);
            }
            // The item counts as handled even when no path was found and no chooser started.
            return true;
          }
          // Reached only when sharing is disabled; the switch then falls out to return true.
          break;
        default:
          return super.onContextItemSelected(item);
      }
      return true;
    }

    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as the
    // activity.
    registerReceiver(wallpaperReceiver, intentFilter);

    if (-1 == appId) {
      appId = AppIdProvider.get(this);
    }

    this.initActivity();

    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null) {
      int imageSize = 0;
      // determine how many columns to show
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // Thumbnails start at a third of the shorter side, and the column count is rounded up.
      // Example: 1920x1080 gives min(640, 360) = 360; 1920/360 = 5.33 is truncated to 5 and bumped
      // to 6; the final size is 1920/6 = 320. On 1080x1920 the result is 3 columns of 360.
      imageSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      spanCount = (int) ((double) display.getWidth() / imageSize );
      if ( spanCount < (double) display.getWidth() / imageSize)
      {
        spanCount++;
      }
      // Recomputed from the rounded column count so that the columns fill the width, apart from
      // any integer-division remainder.
      imageSize = display.getWidth() / spanCount;

      recyclerView.setHasFixedSize(true);
      // layoutType starts at 1 and is not changed in this class, so a grid is used unless that
      // field is changed elsewhere.
      layoutManager = layoutType == 1 ? new GridLayoutManager(this, spanCount) : new LinearLayoutManager(this);
      recyclerView.setLayoutManager(layoutManager);
      adapter = new PhotoAdapter(this, imageSize, this);

      if (layoutType == 1) {
        // Spacing applies only to the grid layout.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }

      recyclerView.setAdapter(adapter);
    }
    AdBanner.load(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }


  private int pendingItemId;

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
    switch (requestCode){
      case 2:
      {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
          this.setAsWallpaper(pendingItemId);
        }
        break;
      }
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }


  /**
   * Serves one square thumbnail per entry of the index array, which is read once in the
   * constructor; getItemCount returns that array's length.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {
    int photoFilesArrayId = R.array.Gallery214730_photo_index_files;
    Resources resources;
    String[] photoFiles;
    private ImageLoader imageLoader = null;

    private final LayoutInflater inflater;
    private int imageSize;
    private ItemClickListener clickListener;

    public PhotoAdapter(Context context, int imageSize, ItemClickListener clickListener) {
      inflater = LayoutInflater.from(context);
      imageLoader = ImageLoader.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoFilesArrayId);

      this.imageSize = imageSize;
      this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // load image into view holder
      PhotoViewHolder photoHolder  = (PhotoViewHolder) holder;
      if (photoHolder != null) {
        if (photoHolder.thumbnail != null) {
          // Built from the same asset folder as getPhotoPath, but from the thumbnail file list.
          String file = "Gallery214730/gallery_717030_623845_214730/" + photoFiles[position];
          ImageCallback callback = new ImageCallback(photoHolder.thumbnail, file);

          // The tag holds the requested file while a load may still be pending. It is cleared when
          // the loader hands back a drawable at once.
          photoHolder.thumbnail.setTag(file);
          BitmapDrawable image = imageLoader.load(file, callback);
          if (image != null) {
            photoHolder.thumbnail.setImageDrawable(image);
            photoHolder.thumbnail.setTag(null);
          }
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      View view = layoutInflater.inflate(R.layout.index_grid_entry, parent, false);
      // Every holder gets the size computed in onCreate and the activity as its click listener.
      return new PhotoViewHolder(view, imageSize, clickListener);
    }

    public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      private ImageView thumbnail = null;
      private ItemClickListener listener;

      public PhotoViewHolder(View itemView, int imageSize, ItemClickListener listener) {
        super(itemView);

        this.listener = listener;

        // set onclick handler
        itemView.setOnClickListener(this);

        // Long-press menus are attached only when at least one of the two actions is enabled.
        if (wallpaperEnabled || shareEnabled){
          itemView.setOnCreateContextMenuListener(this);
        }

        // Set image size
        this.thumbnail = itemView.findViewById(R.id.thumbnail);
        if (this.thumbnail != null) {
          // Square layout params of imageSize on both sides, so every cell matches the computed
          // column width.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
          this.thumbnail.setLayoutParams(params);
        }
      }

      @Override
      public final void onClick(View view) {
        if (listener != null){
          // getAdapterPosition can return RecyclerView.NO_POSITION while the item is being removed
          // or a layout is pending; the value is passed on unchanged.
          int id = this.getAdapterPosition();
          listener.onItemClick(id);
        }
      }

      public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        final int groupWallpaper = 1;
        final int groupShare = 3;
        // The position becomes each menu item's id. Groups 1 and 3 match the cases in
        // onContextItemSelected, which sends NO_POSITION to the superclass.
        int id = this.getAdapterPosition();

        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          contextMenu.add(groupWallpaper, id, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          contextMenu.add(groupShare, id, 0, R.string.photo_context_menu_share);
        }
      }
    }
  }
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * Column count computed in onCreate from the display width.
   */
  private int spanCount = 0;
  /**
   * 1 selects the grid layout with spacing; any other value would give a vertical list.
   */
  private int layoutType = 1;

}
