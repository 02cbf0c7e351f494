/*
 * Combines gyroscope and accelerometer readings into pitch and roll with a complementary filter,
 * and reduces them to one integer tilt value per reading. Tilt values enter a history at most once
 * per second, and mean and stddev are computed over that history. complementaty must be fed
 * repeatedly with nanosecond timestamps; its first call, and its first call after clear, only
 * records the time.
 */
package com.lorrovik.lib.xcommon.util;

import java.util.ArrayList;

public class MotionCal {
	private class CalVal {
		public long _time;
		public int _val;
		public CalVal(long ms, int val) {
			_time = ms;
			_val = val;
		}	
	}
	
	private float filterAlpha = 0.2f;
	private static final int INPUT_INTERVAL_SECOND = 1;
	private static final int MAX_TIME_SECOND = 20;
	private double pitch = 0.0f;
	private double roll = 0.0f;
	private double timestamp = 0.0f;
	private static final float NS2S = 1.0f / 1000000000.0f;
	
	ArrayList<CalVal> _list = new ArrayList<CalVal>();
	private long _last_input_time = 0;
	public MotionCal() {}

	public void clear() {
		_list.clear();
		
		_last_input_time = 0;
		timestamp = 0.0f;
	}
	
	/**
	 * curtime is in nanoseconds: NS2S turns the gap since the previous call into seconds.
	 */
	public void complementaty(float[] gyro, float[] accel, double curtime) {
        // A zero timestamp means no previous sample exists, so dt can't be formed yet; just store
        // the time.
        if (timestamp == 0.0f) {
        	timestamp = curtime;
            return;
        }

        dt = (curtime - timestamp) * NS2S;
        timestamp = curtime;

        double gyroPitch = gyro[1];
        double gyroRoll = gyro[0];

        // Angles implied by the gravity direction, in degrees.
        accPitch = - Math.atan2(accel[0], accel[2]) * 180.0f / Math.PI; //pitch
        accRoll = + Math.atan2(accel[1], accel[2]) * 180.0f / Math.PI; //roll

        // With filterAlpha 0.2 the weight is 5, so each second the estimate moves toward the
        // accelerometer angle by 5 times the current error, on top of the gyro rate.
        double gyroWeight = 1.0f / filterAlpha;
        
        // 최장 누적 거리
        temp = gyroPitch + gyroWeight * (accPitch - pitch);
        // Euler step: the angle grows by the blended rate times dt.
        pitch = pitch + (temp * dt);
        temp = gyroRoll + gyroWeight * (accRoll - roll);
        roll = roll + (temp * dt);
        // Roll and pitch are truncated before combining, e.g. roll 3.9 and pitch 4.2 become 3 and
        // 4, giving tilt 5.
        int tilt = (int)Math.sqrt(Math.pow((int)roll, 2) + Math.pow((int)pitch, 2));

        put(tilt);
        mean();
        stddev();
	}
	
	/**
	 * Always returns 0. A value is dropped if it comes less than 1000 ms after the last accepted
	 * one.
	 */
	public int put(int val) {
		long curtime = System.currentTimeMillis();
		
		// 1초 이내의 값은 무시한다.
		if(curtime-_last_input_time < INPUT_INTERVAL_SECOND * 1000)
			return 0;

		_last_input_time = curtime;
		
		// 최대 입력값 보관 시간 제한
		int nList = _list.size();
		// Drops at most one oldest entry per accepted value, and only when there are more than 20
		// entries and the oldest is over 20 s old. Since entries are at least 1 s apart, the list
		// stays near 21 entries.
		if(nList > MAX_TIME_SECOND && (curtime - _list.get(0)._time) > MAX_TIME_SECOND * 1000) {
			_list.remove(0);
		}
		_list.add(new CalVal(curtime, val));
		
		return 0;
	}
	
	private double accPitch;
	private double accRoll;
	private double temp;
	private double dt;
	/**
	 * Population standard deviation: divides by N, not N - 1. Returns 0 for an empty history.
	 */
	public double stddev() {
		double mean = mean();
		
		int nN = _list.size();
		if(nN<=0) return 0;
		
		double acc_val = 0;
		for(int i=0;i<_list.size();i++) {
			double t = _list.get(i)._val; 
			acc_val += Math.pow(t-mean,2);
		}
		return Math.sqrt(acc_val/_list.size());
	}
	
	/**
	 * Arithmetic mean of the stored tilt values; 0 when the history is empty.
	 */
	public double mean() {
		try {
			int nN = _list.size();
			if(nN<=0) return 0;
			
			double acc_val = 0;
			for(int i=0;i<_list.size();i++) {
				acc_val += _list.get(i)._val;
			}
			acc_val /= nN;
			return acc_val;
		}
		catch(Exception e) {
			return 0;
		}
	}
}
