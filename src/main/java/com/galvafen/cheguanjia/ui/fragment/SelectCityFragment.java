/*
 * City picker. It shows the last saved city and loads the full city list through
 * SelectCityPresenter. The list is sorted, grouped under sticky letter headers, and paired with a
 * side letter bar for jumping. A keyboard search action sends the query to presenter.search.
 * Tapping a city stores it in App.selectCity, returns it as the "data" extra with RESULT_OK, and
 * closes the screen. The letters map is rebuilt on each list result and links each side-bar letter
 * to the first position of that letter.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.miviro.base.utils.toast.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.CityListWithHeadersAdapter;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.LastLocation;
import com.galvafen.cheguanjia.ui.fragment.presenter.SelectCityPresenter;
import com.galvafen.cheguanjia.widget.PureRowTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Route(path = "/pub/select_city")
public class SelectCityFragment extends ToolbarFragment implements SelectCityPresenter.View,
    OnQuickSideBarTouchListener {
  @BindView(R.id.searchEt)
  EditText searchEt;
  @BindView(R.id.currentCityTv)
  PureRowTextView currentCityTv;
  @BindView(R.id.quickSideBarTipsView)
  QuickSideBarTipsView quickSideBarTipsView;
  @BindView(R.id.quickSideBarView)
  QuickSideBarView quickSideBarView;
  @BindView(R.id.cityRv)
  RecyclerView cityRv;

  SelectCityPresenter presenter;

  CityListWithHeadersAdapter adapter;

  /**
   * Maps each first letter to the adapter position of its first city. It stays empty until a list
   * arrives, so touching the side bar earlier only updates the tip.
   */
  HashMap<String, Integer> letters = new HashMap<>();

  @Override
  public int layoutRes() {
    return R.layout.frag_select_area;
  }

  @Override public void onViewCreated(android.view.View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle("选择城市");

    ObjectPreferenceLoader objectPreferenceLoader =
        new ObjectPreferenceLoader(App.getInstance(), "last_location", LastLocation.class);
    // If no saved location exists, the loader throws and city becomes empty, so the label shows
    // just the prefix.
    String city = null;
    try {
      LastLocation lastLocation = objectPreferenceLoader.load();
      city = lastLocation.city;
    } catch (NoSuchPreferenceFoundException e) {
      e.printStackTrace();
      city = "";
    }
    currentCityTv.setText("当前：" + city);
    quickSideBarView.setOnQuickSideBarTouchListener(this);

    presenter = new SelectCityPresenter(this);
    cityRv.setLayoutManager(new LinearLayoutManager(getActivity()));

    // The click callback casts the item to City, so the adapter is expected to hold only City
    // items.
    adapter = new CityListWithHeadersAdapter(
        (item, position) -> setResult((City) item)
    );
    StickyRecyclerHeadersDecoration headersDecor =
        new StickyRecyclerHeadersDecoration(adapter);
    cityRv.addItemDecoration(headersDecor);
    cityRv.setAdapter(adapter);
    // Only the IME search action starts a search. Other editor actions, and a search on empty
    // text, do nothing.
    RxTextView.editorActionEvents(searchEt)
        .subscribe(textViewEditorActionEvent -> {
          if (textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchEt.getText())) {
              return;
            }
            presenter.search(searchEt.getText().toString());
          }
        });
    // The load starts after the adapter is attached, so onCityListResult can fill it.
    presenter.loadCityList();
  }

  private void setResult(City selectCity) {
    Intent intent = new Intent();
    intent.putExtra("data", selectCity);
    // The selection is kept in the static App.selectCity as well as in the result intent.
    App.selectCity = selectCity;
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().onBackPressed();
  }

  @Override public void onCityListResult(boolean succeed, List<City> cityList,
      String message) {
    if (!succeed) {
      ToastUtils.showShort(message);
      return;
    }
    // Clearing first makes each new result replace the list instead of adding to it.
    adapter.clear();
    List<String> letters = new ArrayList<>();
    // City's natural ordering must keep cities with the same firstLetter together, because the
    // scan below records only the first index of each letter. For example, sorted letters A, A, B,
    // C, C give the map {A:0, B:2, C:3} and the side bar [A, B, C].
    Collections.sort(cityList);
    HashMap<String, Integer> letterMap = new HashMap<>();
    for (int i = 0, l = cityList.size(); i < l; i++) {
      City value = cityList.get(i);
      String firstLetter = value.firstLetter;
      // A letter already in the map is skipped, so each letter appears once and maps to its
      // earliest index.
      if (!letterMap.containsKey(firstLetter)) {
        letterMap.put(firstLetter, i);
        letters.add(firstLetter);
      }
    }
    // The local letters list shadows the field. The field gets the map and the side bar gets the
    // ordered list.
    this.letters = letterMap;
    quickSideBarView.setLetters(letters);
    adapter.addAll(cityList);
    adapter.notifyDataSetChanged();
  }

  @Override public void onLetterChanged(String letter, int position, float y) {
    quickSideBarTipsView.setText(letter, position, y);
    // A letter with no cities only moves the tip. The list does not scroll.
    if (letters.containsKey(letter)) {
      cityRv.scrollToPosition(letters.get(letter));
    }
  }

  @Override public void onLetterTouching(boolean touching) {
    // The tip is visible only while the side bar is being touched.
    quickSideBarTipsView.setVisibility(touching ? android.view.View.VISIBLE
        : android.view.View.INVISIBLE);
  }
}
