/*
 * Converts a device's motion block region, packed eight cells per int, to and from the selected
 * cells of an AreaSetView grid while the channel's video plays beneath it. setAreaSetView and
 * setVideoViewModel must be called before initData, because initData uses both. initData reads the
 * grid size, bitmask and channel from a Bundle, starts playback and marks the cells.
 * getBlockRegion packs the current selection back into the same layout, and stopPlay ends the
 * video.
 */
package com.dallatia.camviewplus.remotesetting;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import com.dallatia.camviewplus.customwidget.AreaSetView;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.utils.AppUtil;

import java.util.HashSet;

public class RemoteSettingAreaSetViewViewModel {
    private int channelNo;
    private long devicePrimaryKey;

    private int col;
    private int row;
    private int total;
    private boolean isWireless;
    /**
     * Cells are numbered row by row; cell n sits in element n/8, with the first cell of each group
     * in the lowest bit.
     */
    private int[] blockRegion;
    /**
     * Length of every array returned by getBlockRegion.
     */
    private static final int ARRAY_SIZE = 200;

    private DeviceRepostiory devRepostiory = DeviceRepostiory.INSTANCE;
    private Context mContext;
    private AreaSetView mAreaSetView;
    private RemoteSettingVideoViewViewModel mVideoViewModel;


    public RemoteSettingAreaSetViewViewModel(Context mContext) {
        this.mContext = mContext;

    }

    public void setAreaSetView(AreaSetView mAreaSetView) {
        this.mAreaSetView = mAreaSetView;
    }

    public void setVideoViewModel(RemoteSettingVideoViewViewModel videoViewModel) {
        this.mVideoViewModel = videoViewModel;
    }

    public void initData(Bundle bundle) {

        devicePrimaryKey = bundle.getLong("DevicePrimaryKey");
        channelNo = bundle.getInt("ChannelNo");

        blockRegion = bundle.getIntArray("BlockRegion");
        col = bundle.getInt("MbCol");
        row = bundle.getInt("MbRow");
        isWireless = bundle.getBoolean("IsWireless",false);
        // Number of grid cells; bits beyond it in blockRegion are padding.
        total = col * row;

        RSChannel channel = devRepostiory.getChannelByDeviceAndChannelNo(devicePrimaryKey,channelNo);
        mVideoViewModel.setRsChannel(channel);

        mVideoViewModel.startPlay();
        mAreaSetView.setXYCount(col, row);
        mAreaSetView.setSelectRect(culSelectPoints(blockRegion));
    }

    public void stopPlay(){
        mVideoViewModel.stopPlay();
    }

    public int[] getBlockRegion(){
        return culBlockRegion(mAreaSetView.getSelectRect());
    }

    /**
     * Only wireless devices check for an empty selection; wired devices always report not empty.
     */
    public boolean checkOutAreaIsEmpty(){

        if(isWireless){
            return mAreaSetView.isEmpty();

        }else{
            return false;
        }
    }

    public void selectAll(){
        mAreaSetView.selectAll();
    }

    public void clearAll(){
        mAreaSetView.clearAll();
    }

    private HashSet<Point> culSelectPoints(int[] region){

        HashSet<Point>points = new HashSet<>();
        int count = 0;
        for (int i=0; i<region.length; i++) {
            String binStr = AppUtil.toBinary(region[i],8);
            // Reversed so the character read first is the lowest bit, matching cell order.
            binStr = new StringBuilder(binStr).reverse().toString();
            for(int j=0; j<binStr.length(); j++){

                // Stops once every cell is read, ignoring padding bits in the last int and any
                // later ints.
                if(count>=total) return points;

                char c = binStr.charAt(j);
                if(c == '1'){

                    // For example, with col 4, cell 6 becomes x 2, y 1.
                    int x = count%col;
                    int y = count/col;
                    points.add(new Point(x,y));
                }
                count++;
            }
        }

        return points;
    }
    private int [] culBlockRegion(HashSet<Point> points){

        // For example, a 5 by 3 grid has total 15, so bytes_num is 2 and length_last is 1.
        int bytes_num = (int) Math.ceil(total/8.00);
        int length_last = bytes_num*8-total;
        int [] region = new int[ARRAY_SIZE];
        StringBuilder binStr = new StringBuilder();
        int k=0, n=1;
        for(int i=0; i< row; i++){

            for(int j=0; j<col; j++){

                // android.graphics.Point compares by x and y, so a fresh Point finds the stored
                // one.
                if(points.contains(new Point(j,i))){
                    binStr.append(1);
                }else{
                    binStr.append(0);
                }
                // Every eighth cell flushes a group; for example, cells 0 and 2 selected give
                // "10100000", reversed to "00000101", which parses to 5.
                if(n%8 == 0){
                    region[k] = Integer.parseInt(binStr.reverse().toString(),2);
                    k++;
                    binStr.delete(0, binStr.length());
                }else if(n == total){
                    for(int b=0; b<length_last; b++){
                        binStr.append(0);
                    }
                    region[k] = Integer.parseInt(binStr.reverse().toString(),2);
                }
                n++;
            }
        }

        // Elements after the packed cells are copied unchanged from the region read in initData,
        // which must therefore hold at least 200 ints.
        System.arraycopy(blockRegion,bytes_num,region, bytes_num, ARRAY_SIZE-bytes_num);

        return region;
    }

}
