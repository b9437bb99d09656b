/*
 * Sends seven kinds of game event (login, act, error, item, pay, att, level) to one fixed collect
 * endpoint, and tracks which context class last resumed. Each send method builds a new
 * VolleyForObject with the shared rspDto as its response object and executes it at once. Each one
 * ignores the success body and logs only the failure text. onResume and onPause work as a pair:
 * onResume stores the resuming context's class name, and onPause logs an error when a different
 * class pauses.
 */
package com.solmera.xyzs.game;

import android.content.Context;
import android.util.Log;

import com.solmera.xyzs.game.beans.ActName;
import com.solmera.xyzs.volley.IHttpForObjectResult;
import com.solmera.xyzs.volley.VolleyForObject;
import com.solmera.xyzs.volley.dto.AbstractRspDto;
import com.solmera.xyzs.volley.dto.req.GameActRequestDto;
import com.solmera.xyzs.volley.dto.req.GameAttRequestDto;
import com.solmera.xyzs.volley.dto.req.GameErrorRequestDto;
import com.solmera.xyzs.volley.dto.req.GameItemRequestDto;
import com.solmera.xyzs.volley.dto.req.GameLevelRequestDto;
import com.solmera.xyzs.volley.dto.req.GameLoginRequestDto;
import com.solmera.xyzs.volley.dto.req.GamePayRequestDto;
import com.solmera.xyzs.volley.dto.resp.EventResponse;
import com.solmera.xyzs.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class XyGameEventAgent {
	private Context mContext;
	/**
	 * Created once per agent and passed to every request, so all sends, including concurrent ones,
	 * share this one response object.
	 */
	private EventResponse rspDto;
	/**
	 * Gains one ActName per onResume call; nothing here removes entries, so it grows for the
	 * agent's lifetime.
	 */
	private List<ActName> actList = new ArrayList<ActName>();
	/**
	 * Starts empty, and a Java class name is never empty, so an onPause before any onResume always
	 * logs the mismatch.
	 */
	private String className = "";

	public XyGameEventAgent(Context context) {
		this.mContext = context;
		rspDto = new EventResponse();
	}

	/**
	 * Fire-and-forget: nothing is returned and the caller cannot learn the outcome. The six
	 * methods below have the same shape and differ only in request type.
	 */
	public void sendLoginEvent(GameLoginRequestDto requestDto) {
		new VolleyForObject<AbstractRspDto>(mContext, "http://collect.example/",
				requestDto, rspDto, new IHttpForObjectResult<AbstractRspDto>() {

					@Override
					public void success(String response) {
					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error);
					}
				}).execute();
	}

	public void sendActEvent(GameActRequestDto requestDto) {
		new VolleyForObject<AbstractRspDto>(mContext, "http://collect.example/",
				requestDto, rspDto, new IHttpForObjectResult<AbstractRspDto>() {

					@Override
					public void success(String response) {
					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error);
					}
				}).execute();
	}

	public void sendErrorEvent(GameErrorRequestDto requestDto) {
		new VolleyForObject<AbstractRspDto>(mContext, "http://collect.example/",
				requestDto, rspDto, new IHttpForObjectResult<AbstractRspDto>() {

					@Override
					public void success(String response) {
					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error);
					}
				}).execute();
	}

	public void sendItemEvent(GameItemRequestDto requestDto) {
		new VolleyForObject<AbstractRspDto>(mContext, "http://collect.example/",
				requestDto, rspDto, new IHttpForObjectResult<AbstractRspDto>() {

					@Override
					public void success(String response) {
					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error);
					}
				}).execute();
	}

	public void sendPayEvent(GamePayRequestDto requestDto) {
		new VolleyForObject<AbstractRspDto>(mContext, "http://collect.example/",
				requestDto, rspDto, new IHttpForObjectResult<AbstractRspDto>() {

					@Override
					public void success(String response) {
					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error);
					}
				}).execute();
	}

	public void sendAttEvent(GameAttRequestDto requestDto) {
		new VolleyForObject<AbstractRspDto>(mContext, "http://collect.example/",
				requestDto, rspDto, new IHttpForObjectResult<AbstractRspDto>() {

					@Override
					public void success(String response) {
					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error);
					}
				}).execute();
	}

	public void sendLevelEvent(GameLevelRequestDto requestDto) {
		new VolleyForObject<AbstractRspDto>(mContext, "http://collect.example/",
				requestDto, rspDto, new IHttpForObjectResult<AbstractRspDto>() {

					@Override
					public void success(String response) {
					}

					@Override
					public void fail(String error) {
						LogUtils.d("error :" + error);
					}
				}).execute();
	}

	/**
	 * className is overwritten on each call, so only the most recent onResume counts for the next
	 * onPause check.
	 */
	public void onResume(Context context) {
		ActName act = new ActName();
		className = context.getClass().getName();
		act.setName(className);
		actList.add(act);
	}

	public void onPause(Context context) {
		// The check compares full class names, so two instances of one class pass. Example: resume
		// A, resume B, then pause A logs the error because className is B. className is not
		// cleared, so a repeated onPause from B also passes.
		if (!context.getClass().getName().equals(className)) {
			Log.e("XYSDK",
					"onPause() called without context from corresponding onResume()");
		}
	}
}
