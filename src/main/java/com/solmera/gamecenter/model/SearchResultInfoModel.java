package com.solmera.gamecenter.model;

/**
 * Paging info of a search result.
 */
public class SearchResultInfoModel {
}
