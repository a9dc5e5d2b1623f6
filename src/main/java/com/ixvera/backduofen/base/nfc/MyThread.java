package com.ixvera.backduofen.base.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.backduofen.base.nfc.utils.LogUtil;
import com.ixvera.backduofen.base.nfc.utils.NfcConstant;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * The one worker thread that talks to the e-paper display over NFC (ISO 14443-4, IsoDep).
 * A message sent to getMyHandler() (UIUtils.sendMessage) carries a Bundle: "KEY_TAG" the tag,
 * "position" 0 to read the display's info, 1 to send it the BMP file at "path" ("isLvl": the
 * image is dithered). The answer goes to BaseApplication.getHandler(): what 0 on success, with
 * the display's info text in obj for position 0; what 2 with an error text in obj.
 * <p>
 * Commands (CLA 0xF0, answers end with the status 90 00):
 * 01 read the info (the answer's data is the info text, UTF-8);
 * 02 start an image, P1 1 when dithered, data the file length (4 bytes, big-endian);
 * 03 one chunk of the file, P1 P2 the chunk's index;
 * 04 show the received image (answers once the display is refreshed).
 */
public class MyThread extends HandlerThread {
    private static final byte CLA = (byte) 0xF0;
    private static final byte INS_INFO = 0x01;
    private static final byte INS_START = 0x02;
    private static final byte INS_DATA = 0x03;
    private static final byte INS_REFRESH = 0x04;
    private static final int CHUNK_SIZE = 240;
    private static final int TIMEOUT = 10000;

    private static MyThread instance;
    private Handler myHandler;

    private MyThread() {
        super("MyThread");
    }

    public static synchronized MyThread getInstance() {
        if (instance == null) {
            instance = new MyThread();
        }
        return instance;
    }

    /**
     * The handler of this thread's looper; waits for the looper once the thread is started.
     */
    public synchronized Handler getMyHandler() {
        if (myHandler == null) {
            myHandler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handle(msg.getData());
                }
            };
        }
        return myHandler;
    }

    private void handle(Bundle bundle) {
        Tag tag = bundle.getParcelable(NfcConstant.KEY_TAG);
        int position = bundle.getInt("position");
        if (tag == null) {
            reply(2, "未检测到NFC标签,请将手机靠近设备");
            return;
        }
        IsoDep isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            reply(2, "不支持的NFC标签");
            return;
        }
        try {
            isoDep.connect();
            isoDep.setTimeout(TIMEOUT);
            if (position == 0) {
                byte[] answer = isoDep.transceive(command(INS_INFO, 0, 0, null));
                if (!isOk(answer)) {
                    reply(2, "读取设备信息失败");
                    return;
                }
                String info = answer.length > 2
                        ? new String(answer, 0, answer.length - 2, Charset.forName("UTF-8")) : null;
                LogUtil.d("device info: " + info);
                reply(0, info);
            } else {
                byte[] file = BmpUtils.readFile(bundle.getString("path"));
                if (file == null) {
                    reply(2, "图片读取失败");
                    return;
                }
                byte[] length = {(byte) (file.length >> 24), (byte) (file.length >> 16),
                        (byte) (file.length >> 8), (byte) file.length};
                if (!isOk(isoDep.transceive(command(INS_START, bundle.getBoolean("isLvl") ? 1 : 0, 0, length)))) {
                    reply(2, "设备刷新失败");
                    return;
                }
                for (int index = 0, offset = 0; offset < file.length; index++, offset += CHUNK_SIZE) {
                    byte[] chunk = Arrays.copyOfRange(file, offset, Math.min(offset + CHUNK_SIZE, file.length));
                    if (!isOk(isoDep.transceive(command(INS_DATA, index >> 8, index, chunk)))) {
                        reply(2, "设备刷新失败");
                        return;
                    }
                }
                if (!isOk(isoDep.transceive(command(INS_REFRESH, 0, 0, null)))) {
                    reply(2, "设备刷新失败");
                    return;
                }
                reply(0, null);
            }
        } catch (IOException | SecurityException e) {
            // SecurityException: the tag is out of date (the display left the field earlier).
            e.printStackTrace();
            reply(2, "连接中断,请将手机贴近设备重试");
        } finally {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static byte[] command(byte ins, int p1, int p2, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] apdu = new byte[5 + length];
        apdu[0] = CLA;
        apdu[1] = ins;
        apdu[2] = (byte) p1;
        apdu[3] = (byte) p2;
        apdu[4] = (byte) length;
        if (data != null) {
            System.arraycopy(data, 0, apdu, 5, length);
        }
        return apdu;
    }

    private static boolean isOk(byte[] answer) {
        return answer != null && answer.length >= 2
                && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0x00;
    }

    private static void reply(int what, String obj) {
        Handler handler = BaseApplication.getHandler();
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
