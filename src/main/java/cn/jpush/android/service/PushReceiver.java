/*
 * Routes incoming broadcasts to push-service work by comparing the intent action against entries
 * of a string table that the static block builds once. Depending on the action, it can restart the
 * service, report the outcome for a message stored against a package, start an installer for a
 * downloaded file, or turn a payload into a message and show it. It can also show a styled toast,
 * forward the broadcast to the app's own receiver, or track connectivity changes. Action checks
 * run in a fixed order and each matching branch returns. Connectivity is shared through the static
 * ConnectionState.connected flag and DownloadService's pending downloads.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.AppResources;
import cn.jpush.android.api.CommandDispatcher;
import cn.jpush.android.data.ApkPushMessage;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.helpers.ConnectivityHelper;
import cn.jpush.android.helpers.MessageReporter;
import cn.jpush.android.util.DownloadActions;
import cn.jpush.android.util.LogUtil;
import cn.jpush.android.util.PushUtil;
import cn.jpush.android.util.TextUtil;

import java.io.File;

public class PushReceiver extends BroadcastReceiver
{
  /**
   * Every action name, extra key and log text below is read from this table by index, so indices
   * must stay aligned with the order of the entries.
   */
  private static final String[] strings;
  public static PushData pendingData;

  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      ""
    };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int pos = 0;
      // Each character is XOR-ed with a key that repeats every five positions.
      do
      {
        char key;
        // The key depends only on position modulo 5, so positions 1 and 2 share a key; position 7
        // gives 7 % 5 = 2 and uses that shared key.
        switch (pos % 5)
        {
        case 0:
          key = 25;
          break;
        case 1:
        case 2:
          key = 30;
          break;
        case 3:
          key = 95;
          break;
        default:
          key = 14;
          break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
        pos++;
      }
      while (pos < chars.length);
      // Interning makes each entry the canonical instance, shared with equal string literals
      // elsewhere.
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent == null)
    {
      LogUtil.warn(strings[8], strings[11]);
      return;
    }
    String action;
    // If reading or logging the action throws, handling ends with a warning.
    try
    {
      action = intent.getAction();
      LogUtil.info(strings[8], strings[13] + action);
    }
    catch (NullPointerException e)
    {
      LogUtil.warn(strings[8], strings[23]);
      return;
    }
    // Until application resources report ready, every branch below is skipped without logging.
    if (!AppResources.isReady(context.getApplicationContext()))
      return;
    if (action.equals(strings[34]))
    {
      // Preparation runs before the restart, which is scheduled 500 ms later rather than run at
      // once.
      PushUtil.prepare(context);
      ServiceInterface.restartDelayed(context, 500);
      return;
    }
    if (action.equals(strings[26]))
    {
      String dataString = intent.getDataString();
      if (dataString == null)
      {
        LogUtil.warn(strings[8], action + strings[14]);
        return;
      }
      // The data string must be longer than 8 characters after trimming and start with the
      // expected table entry; the first 8 characters are cut off, so a 20-character string yields
      // a 12-character package name.
      if ((dataString.trim().length() <= 8) || (!dataString.startsWith(strings[24])))
      {
        LogUtil.warn(strings[8], strings[47] + dataString);
        return;
      }
      String packageName = dataString.substring(8);
      String record = MessageStore.getByPackage(context, packageName);
      MessageReporter.send(context, UriCodec.encode(packageName));
      try
      {
        if (!TextUtils.isEmpty(record))
        {
          // The first part is the message id, the second the value checked against the package,
          // and the third an optional command; missing parts default to empty strings.
          String[] parts = record.split("");
          if (parts.length <= 0)
            return;
          String messageId = parts[0];
          MessageReporter.reportStatus(messageId, 1002, context);
          String packageCheck = "";
          if (parts.length >= 2)
            packageCheck = parts[1];
          String command;
          if (parts.length >= 3)
            command = parts[2];
          else
            command = "";
          LogUtil.logError();
          // Status 1002 is always reported first. Status 1100 is reported too when the check value
          // differs from the special table entry and the package check fails.
          if (!packageCheck.equals(strings[49]) && !DownloadActions.checkPackage(context, packageName, packageCheck))
          {
            LogUtil.logInfo();
            MessageReporter.reportStatus(messageId, 1100, context);
          }
          // The command is dispatched when present; otherwise the message id is dispatched in its
          // place.
          CommandDispatcher.dispatch(context, TextUtil.isEmpty(command) ? messageId : command);
          return;
        }
        return;
      }
      catch (Exception e)
      {
        e.getMessage();
        LogUtil.logError();
        return;
      }
    }
    // Uses the same data-string validation as above, but the package part is decoded instead of
    // encoded before it is sent.
    if (action.equals(strings[44]))
    {
      String dataString = intent.getDataString();
      if (dataString == null)
      {
        LogUtil.warn(strings[8], action + strings[14]);
        return;
      }
      if ((dataString.trim().length() <= 8) || (!dataString.startsWith(strings[24])))
      {
        LogUtil.warn(strings[8], strings[47] + dataString);
        return;
      }
      MessageReporter.send(context, UriCodec.decode(dataString.substring(8)));
      return;
    }
    if (action.equals(strings[37]))
    {
      ServiceInterface.restart(context);
      return;
    }
    if (action.equals(strings[7]))
    {
      // The extra must deserialize to PushData and pass isValid. Status 1015 is reported before
      // the file path is handed to the installer activity.
      PushData pushData = (PushData) intent.getSerializableExtra(strings[10]);
      if (pushData == null)
        return;
      if (!pushData.isValid())
        return;
      MessageReporter.reportStatus(pushData.messageId, 1015, context);
      ApkPushMessage apkMessage = (ApkPushMessage) pushData;
      Intent installIntent = new Intent();
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a receiver
      // context.
      installIntent.addFlags(268435456);
      installIntent.setAction(strings[40]);
      installIntent.setDataAndType(Uri.fromFile(new File(apkMessage.filePath)), strings[16]);
      context.startActivity(installIntent);
      return;
    }
    if (action.startsWith(strings[32]))
    {
      // Type defaults to 0. Only type 0 payloads are dropped when the service is stopped or push
      // is not allowed.
      int type = intent.getIntExtra(strings[0], 0);
      new StringBuilder(strings[4]).append(type);
      LogUtil.logInfo();
      if ((type == 0) && ((ServiceInterface.isStopped(context)) || (!DownloadActions.isPushAllowed(context))))
      {
        LogUtil.logDebug();
        return;
      }
      String payload = intent.getStringExtra(strings[41]);
      if (TextUtil.isEmpty(payload))
        return;
      String payloadExtra = intent.getStringExtra(strings[1]);
      // When a message is built it is handled only if shouldShow is set, but the broadcast is
      // aborted either way so lower-priority receivers of an ordered broadcast do not get it.
      PushMessage message = ConnectivityHelper.createMessage(context, payload, intent.getStringExtra(strings[25]), payloadExtra, intent.getStringExtra(strings[18]));
      if (message != null)
      {
        if (message.shouldShow)
        {
          message.shown = true;
          ConnectivityHelper.handleMessage(context, message);
        }
        abortBroadcast();
        return;
      }
      LogUtil.logWarn();
      return;
    }
    if (action.startsWith(strings[45]))
    {
      if (intent.getBooleanExtra(strings[22], false))
      {
        String toastText = intent.getStringExtra(strings[48]);
        // A style of -1, the default, gives a plain long toast whose text may be overridden; any
        // other style builds coloured text.
        int style = intent.getIntExtra(strings[2], -1);
        Toast toast;
        if (style == -1)
        {
          String overrideText = intent.getStringExtra(strings[15]);
          // Duration 1 is Toast.LENGTH_LONG. The text is only replaced when the toast view is a
          // LinearLayout whose first child is a TextView; otherwise the plain text is shown.
          toast = Toast.makeText(context, toastText, 1);
          View toastView = toast.getView();
          if ((toastView instanceof LinearLayout))
          {
            View childView = ((LinearLayout) toastView).getChildAt(0);
            if ((childView instanceof TextView))
            {
              TextView textView = (TextView) childView;
              if (!TextUtil.isEmpty(overrideText))
                textView.setText(overrideText);
              textView.setTextSize(13.0F);
            }
          }
        }
        else
        {
          if (TextUtil.isEmpty(toastText))
            return;
          String prefix = strings[20];
          String middle = strings[38];
          String separator = strings[28];
          String suffix = strings[29];
          // Styles 1 and 2 swap in other middle and suffix entries; any other value keeps the
          // defaults.
          switch (style)
          {
          case 1:
            middle = strings[9];
            separator = strings[28];
            suffix = strings[30];
            break;
          case 2:
            middle = strings[42];
            separator = strings[28];
            suffix = strings[5];
            break;
          default:
            break;
          }
          StringBuilder textBuilder = new StringBuilder().append(prefix).append(toastText).append(middle).append(separator).append(suffix).append(strings[50]);
          SpannableStringBuilder spannable = new SpannableStringBuilder(textBuilder);
          // With a prefix of length 3 and text of length 5, the text is coloured over 3..8. The
          // middle span starts 2 characters later and ends at 8 plus the middle length. The suffix
          // span starts after the separator.
          int textStart = prefix.length();
          int textEnd = textStart + toastText.length();
          int color = 0xFF3197FF;
          // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the colour is an opaque blue.
          spannable.setSpan(new ForegroundColorSpan(color), textStart, textEnd, 33);
          int middleStart = textEnd + 2;
          int middleEnd = middleStart + middle.length() - 2;
          spannable.setSpan(new ForegroundColorSpan(color), middleStart, middleEnd, 33);
          int suffixStart = middleEnd + separator.length();
          int suffixEnd = suffixStart + suffix.length();
          spannable.setSpan(new ForegroundColorSpan(color), suffixStart, suffixEnd, 33);
          toast = Toast.makeText(context, toastText, 1);
          View toastView = toast.getView();
          if ((toastView instanceof LinearLayout))
          {
            View childView = ((LinearLayout) toastView).getChildAt(0);
            if ((childView instanceof TextView))
            {
              TextView textView = (TextView) childView;
              if (spannable != null)
                textView.setText(spannable);
              textView.setTextSize(13.0F);
            }
          }
        }
        toast.show();
        return;
      }
      String messageId = intent.getStringExtra(strings[36]);
      if (!TextUtil.isEmpty(messageId))
      {
        String flag = intent.getStringExtra(strings[21]);
        new StringBuilder(strings[17]).append(flag);
        LogUtil.logInfo();
        // Status 1000 is reported unless the flag is exactly the empty string; a null flag still
        // reports.
        if (!(flag != null && "".equals(flag)))
          MessageReporter.reportStatus(messageId, 1000, context);
      }
      // Forwarding needs a receiver for the target action in this app; without one, the
      // missing-receiver handler runs instead.
      if (!DownloadActions.hasReceiver(context, strings[19], true))
      {
        LogUtil.info(strings[8], strings[46]);
        DownloadActions.onReceiverMissing(context);
        return;
      }
      Intent forwardIntent = new Intent(strings[19]);
      // All extras are copied. The category defaults to the app's package name, and the broadcast
      // requires a permission named after the category plus a suffix.
      forwardIntent.putExtras(intent.getExtras());
      String category = intent.getStringExtra(strings[31]);
      if (TextUtil.isEmpty(category))
        category = context.getPackageName();
      forwardIntent.addCategory(category);
      new StringBuilder(strings[12]).append(category);
      LogUtil.logDebug();
      context.sendBroadcast(forwardIntent, category + strings[27]);
      return;
    }
    // Any other action not equal to this entry, compared ignoring case, is ignored.
    if (!action.equalsIgnoreCase(strings[33]))
      return;
    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(strings[43]);
    if (networkInfo == null)
    {
      LogUtil.logWarn();
      return;
    }
    new StringBuilder(strings[6]).append(networkInfo.toString());
    LogUtil.logInfo();
    // Types 2 and 3 are ConnectivityManager.TYPE_MOBILE_MMS and TYPE_MOBILE_SUPL; changes on them
    // do not affect connection state.
    if ((2 == networkInfo.getType()) || (3 == networkInfo.getType()))
    {
      LogUtil.logInfo();
      return;
    }
    boolean connected = true;
    // A true boolean extra forces the disconnected path whatever the reported state.
    if (!intent.getBooleanExtra(strings[3], false))
    {
      if (NetworkInfo.State.CONNECTED == networkInfo.getState())
      {
        LogUtil.logInfo();
        ServiceInterface.onConnected(context);
        ConnectionState.connected = true;
        // When the network comes back, downloads queued while offline are dispatched.
        if (DownloadService.hasPendingDownloads())
          DownloadService.dispatchPending(context);
      }
      else
      {
        // Intermediate states such as connecting are only logged and leave the shared flag
        // unchanged, yet still count as not connected below.
        if (NetworkInfo.State.DISCONNECTED != networkInfo.getState())
        {
          new StringBuilder(strings[39]).append(networkInfo.getState()).append(strings[35]);
          LogUtil.logInfo();
        }
        else
        {
          LogUtil.logInfo();
          ConnectionState.connected = false;
          ServiceInterface.onDisconnected(context);
        }
        connected = false;
      }
    }
    else
    {
      LogUtil.logInfo();
      ConnectionState.connected = false;
      ServiceInterface.onDisconnected(context);
      connected = false;
    }
    // Reached for every handled network type, with true only in the connected case.
    DownloadActions.updateConnectionState(context, connected);
  }
}
