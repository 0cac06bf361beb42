/*
 * Turns the text typed in the sale screen's product search box into lines of the current sale. It
 * fills the screen's product id, quantity and price fields and then calls the add-to-sale routine.
 * Buscar_Produto picks one path from the text: "#comp" adds every item of a composite, "#agr"
 * splits the typed quantity across the products of an aggregate by stock, and a leading "$" opens
 * the aggregate search window. Other text runs the product query built from it, with a voucher
 * lookup tried first when the bistro option is "S", or used as a fallback when no query is built.
 * All state passes through static fields of Interface_Vendas and of the filter and settings
 * classes, so those fields must hold the right values before each call to the add routine.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;

import variaveis.Class_Variaveis_Plugins;
import variaveis.Class_Variaveis_Vendas;

public class Class_Busca_Direta_Produto {

    /**
     * Frame handed to the centering helper as the reference for the aggregate search window;
     * nothing in this class assigns it, so it holds whatever the caller set.
     */
    public static JInternalFrame vendas_2;
    /**
     * Returns false for blank input and otherwise reports whether the search was handled; each
     * branch sets info on its own terms, so true does not always mean a line was added (declining
     * the unit prompt or an aggregate error still yields true).
     */
    public static boolean Buscar_Produto() {

        boolean info = false;
        try {

            // Cleared before the filter builder runs so that a value left by an earlier search
            // does not carry into this one, since FILTRO is read further down to choose the
            // weighed-barcode path.
            Class_Filtro_Direto_Produtos.FILTRO = "";

            System.out.println("Interface_Vendas.txt_produto_busca.getText() " + Interface_Vendas.txt_produto_busca.getText());

            // The query is built from the trimmed text before any branch is picked; a null result
            // means the text gave no query, and the plain and bistro branches then rely on the
            // voucher lookup instead.
            String sql = Class_Filtro_Direto_Produtos.Filtro_Direto_Produtos(Interface_Vendas.txt_produto_busca.getText().trim());
            System.out.println("sql " + sql);

            // Blank or space-only text stops here with false, before any field of the sale screen
            // is touched.
            if (Interface_Vendas.txt_produto_busca.getText().trim().isEmpty()) {
                return false;
            }
            //composto buscar
            if (Interface_Vendas.txt_produto_busca.getText().contains("#comp")) {

                // The branches below are skipped after a "#comp" search. Only the digits of the
                // text are used as the composite id, so "#comp12" looks up 12.
                try (Connection conn = Class_Conexao_Vendas.GetConnection();
                     PreparedStatement Pstmt = conn.prepareStatement("select "
                             + "PRODUTOS_COMPOSTOS.PROD_COMPOSTO_ID,"
                             + "PROD_REF_TOTAL,"
                             + "PRODUTO_ID,"
                             + "PROD_COMP_QNT,"
                             + "PROD_COMP_VALOR from PRODUTOS_COMPOSTOS inner join "
                             + "PRODUTOS_COMPOSTOS_SUB on PRODUTOS_COMPOSTOS.PROD_COMPOSTO_ID = PRODUTOS_COMPOSTOS_SUB.PROD_COMPOSTO_ID inner join "
                             + "PRODUTOS on PRODUTOS_COMPOSTOS_SUB.PROD_COMP_ID = PRODUTOS.PRODUTO_ID where PRODUTOS_COMPOSTOS.PROD_COMPOSTO_ID='"
                             + Interface_Vendas.txt_produto_busca.getText().replaceAll("[^0-9]", "") + "'")) {
                    // Each row is one item of the composite and is added as its own sale line, so
                    // a composite of three items calls the add routine three times; info turns
                    // true only if at least one row came back.
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            Interface_Vendas.txt_produto_id.setText(rs.getString(3));
                            Interface_Vendas.View_Imagem_Composto(rs.getString(1));
                            Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                            // The quantity is formatted with CASAS_DECIMAIS_QNT decimals and then
                            // stripped to digits, so with 3 decimals a quantity of 2.5 becomes
                            // "2.500" and then "2500"; stripping also removes whatever decimal
                            // separator the locale printed.
                            Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", rs.getDouble(4)).
                                    replaceAll("[^0-9]", ""));
                            // A fresh document is installed before the text is set, so the price
                            // digits go through that document; 12.5 becomes "12.50" and then
                            // "1250".
                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                            Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble(5)).
                                    replaceAll("[^0-9]", ""));
                            Interface_Vendas.txt_produto_inf_add.grabFocus();
                            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_inf_add);
                            info = true;
                        }
                    }
                }
            }

            //agregado buscar
            else if (Interface_Vendas.txt_produto_busca.getText().contains("#agr")) {
                // Exceptions in this block, number errors included, are logged and shown here, and
                // info is still set to true afterwards.
                try {
                    // The three lists run in parallel by index: product id, the aggregate's price
                    // for that row, and that product's stock. Rows come ordered by stock
                    // ascending, then id, so lower stock is used up first.
                    List<Integer> ID = new ArrayList<>();
                    List<Double> VALOR = new ArrayList<>();
                    List<Double> QNT = new ArrayList<>();

                    try (Connection conn = Class_Conexao_Vendas.GetConnection();
                         PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID,"
                                 + "PROD_AGR_REF_TOTAL,"
                                 + "PRODUTO_ESTOQUE from PRODUTOS_AGREGADOS inner join "
                                 + "PRODUTOS_AGREGADOS_SUB on PRODUTOS_AGREGADOS.PROD_AGREGADO_ID = PRODUTOS_AGREGADOS_SUB.PROD_AGREGADO_ID inner join "
                                 + "PRODUTOS on cast(PRODUTOS_AGREGADOS_SUB.PROD_AGR_ID as VARCHAR(20)) = PRODUTOS.PRODUTO_CODIGO where PRODUTOS_AGREGADOS.PROD_AGREGADO_ID = '"
                                 + Interface_Vendas.txt_produto_busca.getText().replaceAll("[^0-9]", "") + "' order by PRODUTO_ESTOQUE, PRODUTO_ID asc")) {
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            while (rs.next()) {
                                ID.add(rs.getInt(1));
                                VALOR.add(rs.getDouble(2));
                                QNT.add(rs.getDouble(3));
                            }
                        }
                    }
                    // The quantity field is read with dots dropped and the comma taken as the
                    // decimal point, so "1.234,5" parses as 1234.5.
                    Double QNT_VENDIDA = Double.parseDouble(Interface_Vendas.txt_produto_quantidade.getText().replace(".", "").replace(",", "."));
                    // Worked case: typed 10, products A with stock 4 and B with stock 20, sale
                    // table empty. At A, 4 - 10 < 0 but 4 - 0 > 0, so a line of 4 is added and 6
                    // remains; B is last, so the check below adds a line of 6 without looking at
                    // B's stock.
                    for (int i = 0; i < ID.size(); i++) {

                        // Every product but the last is checked here, and only when its stock is
                        // positive; the last one is handled by the check after this block, which
                        // takes whatever quantity remains.
                        if (i + 1 < ID.size() && QNT.get(i) > 0) {

                            // This sums the quantity of this product id already in the sale table
                            // (column 1 is the id, column 4 the quantity), so earlier lines count
                            // against its stock.
                            Double TABELA = 0.0;
                            //contagem de quantidade na tabela
                            for (int x = 0; x < Interface_Vendas.Table_Venda.getRowCount(); x++) {
                                //caso o id do produto ja exista na tabela
                                if (Integer.parseInt(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(x, 1))) == ID.get(i)) {
                                    // Quantities in the table may carry a comma as decimal mark,
                                    // hence the replace before parsing.
                                    TABELA = TABELA + Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(x, 4)).replace(",", "."));
                                }
                            }
                            //caso a soma da tabela , penultima moldagem de codigo e venda seja maior que o estoque passa para o proximo produto
                            if (QNT.get(i) - (QNT_VENDIDA + TABELA) >= 0) {
                                Interface_Vendas.txt_produto_id.setText(String.valueOf(ID.get(i)));
                                // The image is looked up by the aggregate's id taken from the
                                // search text, not by the chosen product id.
                                Interface_Vendas.View_Imagem_Agregado(Interface_Vendas.txt_produto_busca.getText().replaceAll("[^0-9]",""));
                                Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", QNT_VENDIDA).
                                        replaceAll("[^0-9]", ""));

                                Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", VALOR.get(i)).
                                        replaceAll("[^0-9]", ""));

                                // Each aggregate line is added with "#agr" in the additional-info
                                // field, which is the field passed to the add routine.
                                Interface_Vendas.txt_produto_inf_add.setText("#agr");
                                Interface_Vendas.txt_produto_inf_add.grabFocus();
                                Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_inf_add);
                                break;
                                //caso estoque - a contagem da tabela ainda de resto
                            } else if (QNT.get(i) - TABELA > 0) {
                                Interface_Vendas.txt_produto_id.setText(String.valueOf(ID.get(i)));
                                Interface_Vendas.View_Imagem_Agregado(Interface_Vendas.txt_produto_busca.getText().replaceAll("[^0-9]",""));

                                Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f",
                                        QNT.get(i) - TABELA).replaceAll("[^0-9]", ""));

                                Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", VALOR.get(i)).
                                        replaceAll("[^0-9]", ""));
                                Interface_Vendas.txt_produto_inf_add.setText("#agr");
                                Interface_Vendas.txt_produto_inf_add.grabFocus();
                                Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_inf_add);
                                // Equivalent to subtracting the leftover stock just added: with 6
                                // wanted, stock 4 and 1 already in the table, 3 goes on the line
                                // and 6 + 1 - 4 = 3 remains.
                                QNT_VENDIDA = QNT_VENDIDA + TABELA - QNT.get(i);
                                //continuar criar novas linhas com o restante pois o estoque ainda nao zerou
                            }
                        }
                        // Only true on the last product, which receives the full remainder without
                        // a stock check; with a single product in the aggregate this is the only
                        // path, so the whole typed quantity goes to it.
                        if ((i + 1) == ID.size() && QNT_VENDIDA > 0) {
                            Interface_Vendas.txt_produto_id.setText(String.valueOf(ID.get(i)));
                            Interface_Vendas.View_Imagem_Agregado(Interface_Vendas.txt_produto_busca.getText().replaceAll("[^0-9]",""));

                            Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                            Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f",
                                    QNT_VENDIDA).replaceAll("[^0-9]", ""));

                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                            Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", VALOR.get(i)).
                                    replaceAll("[^0-9]", ""));
                            Interface_Vendas.txt_produto_inf_add.setText("#agr");
                            Interface_Vendas.txt_produto_inf_add.grabFocus();
                            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_inf_add);
                            break;
                        }
                    }
                } catch (Exception e) {
                    Class_Save_Erros.Save_Erros("VENDAS", "CLASS_BUSCA_DIRETA_PRODUTO", e.getMessage());
                    e.printStackTrace();
                    IbrOptionpane.Show(null, "Buscar_Produto error : " + e.getMessage());
                }
                info = true;
            } //ABRIR INTENERFACE BUSCAR AGREGADO
            else if (Interface_Vendas.txt_produto_busca.getText().substring(0, 1).equals("$")) {

                try {
                    //passar o drigitado na pesquisa direta para o campo filtro interno
                    Interface_Busca_Produto_Agregado.FILTRO = Interface_Vendas.txt_produto_busca.getText().trim().replace("$", "");

                    JInternalFrame view = new Interface_Busca_Produto_Agregado();
                    Interface_Vendas.desktop.add(view);
                    // Centering uses vendas_2 as the reference frame, after the view has been
                    // added to the desktop.
                    Class_Centralize_JInternalFrame.CentralizaInternalFrame(vendas_2, view);
                    view.setTitle("Localizar Produto(s)");
                    // setSelected can throw PropertyVetoException, the only error this block
                    // catches.
                    view.setSelected(true);
                    view.setVisible(true);
                } catch (PropertyVetoException e) {
                    Class_Save_Erros.Save_Erros("VENDAS", "CLASS_BUSCA_DIRETA_PRODUTO", e.getMessage());
                    IbrOptionpane.Show(null, "Buscar_Produto error : " + e.getMessage());
                }
                // info is true once the window is opened, as no product is added directly here.
                info = true;
                //FIM BUSCAR AGREGADO
                //verificar se modulo bistro esta ativado e executo a pesquisa por caso de voucher
            } else if (Class_Variaveis_Vendas.BUSCA_DIRETA_COMANDA_BISTRO.equals("S")) {
                // With the bistro option on, a voucher or comanda match takes precedence and the
                // product query runs only when it returns false; if sql is null there, info stays
                // false.
                if (!Class_Busca_Voucher_Comanda.Busca_Voucher(Interface_Vendas.txt_produto_busca.getText().trim())) {
                    if (sql != null) {
                        try (Connection conn = Class_Conexao_Vendas.GetConnection();
                             PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                            try (ResultSet rs = Pstmt.executeQuery()) {
                                // Only the first matching row is used.
                                if (rs.next()) {
                                    boolean request = true;
                                    // Products marked as sold by unit ask for confirmation;
                                    // answering no leaves the fields unchanged, yet info is still
                                    // set to true below.
                                    if (rs.getString("PRODUTO_VENDA_UND").equals("S")) {
                                        request = JOptionPane.showConfirmDialog(null,
                                                "Atenção! Produto Vendido em UNIDADE, deseja prosseguir?",
                                                "PERGUNTA DO SISTEMA", JOptionPane.YES_NO_OPTION,
                                                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
                                    }
                                    if (request) {
                                        Interface_Vendas.txt_produto_id.setText(rs.getString("PRODUTO_ID"));
                                        Interface_Vendas.View_Imagem(rs.getString("PRODUTO_ID"));
                                        if (Class_Filtro_Direto_Produtos.FILTRO.equals("BARRAS_PESADOS")) {

                                            // Weighed barcodes carry the price in characters 7 to
                                            // 12, read as three integer and three decimal digits:
                                            // for "2001234005990" that is "005" and "990", giving
                                            // 5.99. Text shorter than 13 characters throws
                                            // StringIndexOutOfBoundsException, which passes to the
                                            // caller since the final catch covers only SQL and
                                            // number errors.
                                            Double valor_venda = Double.parseDouble(Interface_Vendas.txt_produto_busca.
                                                    getText().trim().substring(7, 10) + "." + Interface_Vendas.txt_produto_busca.getText().trim().substring(10, 13));

                                            Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                            // Quantity is the barcode price divided by the unit
                                            // price: 5.99 / 11.98 = 0.5, which with 3 decimals
                                            // becomes "500".
                                            Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", valor_venda / rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));

                                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                            Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));
                                            Interface_Vendas.txt_produto_inf_add.grabFocus();
                                            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_inf_add);
                                        } else {

                                            // When the product has several prices the field is
                                            // zeroed and the choice is left to the selection
                                            // dialog, which gets the product id through its static
                                            // field set just before it is built; no line is added
                                            // here.
                                            if (Class_Verifica_Valores_Venda.Multiplos_Valores(rs.getString("PRODUTO_ID"))) {
                                                Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                                Interface_Vendas.txt_produto_valor_venda.setText("0");
                                                Interface_Seleciona_Valor_Venda.PRODUTO_ID = rs.getString("PRODUTO_ID");
                                                Interface_Seleciona_Valor_Venda view = new Interface_Seleciona_Valor_Venda(null, true);
                                                view.setVisible(true);
                                            } else {
                                                Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                                Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));
                                                // In this path the search field, not the
                                                // additional-info field, is passed to the add
                                                // routine.
                                                Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);
                                            }
                                        }
                                    }
                                    info = true;
                                }
                            }
                        }
                    }
                } else {
                    info = true;
                }

            } //fim modulo bistro
            else {
                if (sql != null) {
                    try (Connection conn = Class_Conexao_Vendas.GetConnection();
                         PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            if (rs.next()) {
                                boolean request = true;
                                // Same unit prompt as the bistro branch, shown through
                                // IbrOptionpane instead of JOptionPane.
                                if (rs.getString("PRODUTO_VENDA_UND").equals("S")) {
                                    request = IbrOptionpane.YES_NO_OP(null,
                                            "Atenção! Produto Vendido em UNIDADE, deseja prosseguir?");
                                }
                                if (request) {
                                    Interface_Vendas.txt_produto_id.setText(rs.getString("PRODUTO_ID"));
                                    Interface_Vendas.View_Imagem(rs.getString("PRODUTO_ID"));

                                    //se tiver usando produto pesado
                                    if (Class_Filtro_Direto_Produtos.FILTRO.equals("BARRAS_PESADOS")) {

                                        // Same barcode layout as the bistro branch; the two prints
                                        // only log the values.
                                        Double valor_venda = Double.parseDouble(Interface_Vendas.txt_produto_busca.
                                                getText().trim().substring(7, 10) + "." + Interface_Vendas.txt_produto_busca.getText().trim().substring(10, 13));
                                        Double qnt = valor_venda / rs.getDouble("PRODUTO_VAL_VENDA");
                                        System.out.println("valor_venda " + valor_venda);
                                        System.out.println("PRODUTO_VAL_VENDA " + rs.getDouble("PRODUTO_VAL_VENDA"));

                                        Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                                        Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", qnt).replaceAll("[^0-9]", ""));

                                        Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                        Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));
                                        Interface_Vendas.txt_produto_inf_add.grabFocus();
                                        Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_inf_add);
                                    } else { //se não codigo normal

                                        if (Class_Verifica_Valores_Venda.Multiplos_Valores(rs.getString("PRODUTO_ID"))) {
                                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                            Interface_Vendas.txt_produto_valor_venda.setText("0");
                                            Interface_Seleciona_Valor_Venda.PRODUTO_ID = rs.getString("PRODUTO_ID");
                                            Interface_Seleciona_Valor_Venda view = new Interface_Seleciona_Valor_Venda(null, true);
                                            view.setVisible(true);
                                        } else {
                                            //acrescimo de percentual no valor de venda do produto caso parametage esteja nao zerado
                                            Double valor = rs.getDouble("PRODUTO_VAL_VENDA");

                                            // The percentage surcharge is applied only in this
                                            // non-bistro path: 10.00 with a setting of 10 becomes
                                            // 11.00, shown as "1100".
                                            if (Class_Variaveis_Vendas.ACRESCIMO_PRODUTO!=0){
                                                valor = valor + ((valor * Class_Variaveis_Vendas.ACRESCIMO_PRODUTO) / 100);
                                            }
                                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                                            Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", valor).replaceAll("[^0-9]", ""));
                                            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);
                                        }
                                    }
                                }
                                info = true;
                            }
                        }
                    }
                } else {
                    // With no query built, the voucher lookup's result is the result of the
                    // search.
                    info = Class_Busca_Voucher_Comanda.Busca_Voucher(Interface_Vendas.txt_produto_busca.getText().trim());
                }
            }
        } catch (SQLException | NumberFormatException e) {
            e.printStackTrace();

            Class_Save_Erros.Save_Erros("VENDAS", "CLASS_BUSCA_DIRETA_PRODUTO", e.getMessage());
            IbrOptionpane.Show(null, "Buscar_Produto error : " + e.getMessage());
        }
        return info;
    }
}
